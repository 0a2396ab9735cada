/*
 * Runs the play screen of a live-video game room: it plays up to two camera streams through
 * ZegoLiveRoom, exchanges queue, apply, confirm, move, grab and result commands with the room's
 * control user, and shows chat, room users and the coin balance. Incoming custom commands reach
 * the room callback registered in startPlay, are decrypted and dispatched by
 * handleRecvCustomCommand, and each handler updates statusDetailInfo and then redraws through
 * updateViews. playSessionId is saved per room and user in SharePrefsManager and decides whether
 * this user is the room's current player. reqCommandMap and responseCommandMap remember the
 * pending confirm request and the last handled session IDs, so repeated notifications are answered
 * without repeating their side effects. A Handler message ticks once a second to count down the
 * play time and sends a grab when the time runs out.
 */
package com.velvabex.zww.biz.room;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velvabex.kawaji.wxapi.WeixinManager;
import com.velvabex.zwsrv.app.model.AccountInfo;
import com.velvabex.zwsrv.app.model.Command;
import com.velvabex.zwsrv.app.model.GameInfo;
import com.velvabex.zwsrv.app.model.GamePlayerInfo;
import com.velvabex.zwsrv.app.model.GameRoomStatusDetailInfo;
import com.velvabex.zwsrv.app.model.PlatConfig;
import com.velvabex.zwsrv.app.model.RoomChatTextMessage;
import com.velvabex.zwsrv.app.model.RoomInfo;
import com.velvabex.zwsrv.app.model.UserInfo;
import com.velvabex.zww.biz.BaseFragment;
import com.velvabex.zww.biz.bill.RechargeActivity;
import com.velvabex.zww.biz.my.MyBabyActivity;
import com.velvabex.zww.biz.okhttp.OkHttpClientManager;
import com.velvabex.zww.data.ApiCallback;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.UrlConstants;
import com.velvabex.zww.data.ZegoApiManager;
import com.velvabex.zww.data.ZegoStream;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.data.impl.ClientManager;
import com.velvabex.zww.data.impl.GameManager;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.dialog.GameCommonDialog;
import com.velvabex.zww.util.AESCoder;
import com.velvabex.zww.util.CommonUtils;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.util.LogUtil;
import com.velvabex.zww.util.SharePrefsManager;
import com.velvabex.zww.util.SoundUtils;
import com.velvabex.zww.util.ToastUtil;
import com.velvabex.zww.volley.Response;
import com.velvabex.zww.volley.VolleyError;
import com.zego.wawaji.R;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosted by RoomActivity, from which onCreateView copies the room, its status, the stream IDs and
 * the control user's identity. Every outgoing game command goes to that one user through
 * sendCustomCommand. Every incoming game command is accepted only from that user.
 */
public class PlayFragment extends BaseFragment {
    /**
     * Upper bound for mMessageList. Every path that appends or replaces messages trims from the
     * front until at most 8 remain, while setMessages shows only the newest five of them.
     */
    public static final int kMaxTextMessageListCount = 8;
    /**
     * Keys into the two command maps. kApplyCommandKey, kCommandGameReadyNotification and
     * kGameResultReplyCommandKey store, in responseCommandMap, the session ID last handled for
     * that kind of message. kGameConfirmCommandKey stores, in reqCommandMap, the confirm command
     * last sent.
     */
    static final String kApplyCommandKey = "kApplyCommandKey";
    static final String kGameConfirmCommandKey = "kGameConfirmCommandKey";
    static final String kCancelApplyCommandKey = "kCancelApplyCommandKey";
    static final String kCommandGameReadyNotification = "kCommandGameReadyNotification";
    static final String kGameResultReplyCommandKey = "kGameResultReplyCommandKey";
    private static final String TAG = "PlayFragment";
    @BindView(R.id.play_left)
    ImageView mPlayLeftView;
    @BindView(R.id.play_up)
    ImageView mPlayUpView;
    @BindView(R.id.play_down)
    ImageView mPlayDownView;
    @BindView(R.id.play_right)
    ImageView mPlayRightView;
    @BindView(R.id.grab_btn)
    ImageView mGrabBtn;
    @BindView(R.id.game_result_text_view)
    GameResultTextView mGameResultTextView;
    @BindView(R.id.ibtn_switch_camera)
    View mIbtnSwitchCamera;
    @BindView(R.id.cancel_apply_btn_text_lbl)
    TextView mCancelApplyBtnTextLbl;
    @BindView(R.id.cancel_apply_btn)
    View mCancelApplyBtn;
    @BindView(R.id.apply_btn_text_lbl)
    TextView mApplyBtnTextLbl;
    @BindView(R.id.apply_btn)
    View mApplyBtn;
    @BindView(R.id.start_btn)
    View mStartBtn;
    @BindView(R.id.game_status_layout)
    View mGameLayout;
    @BindView(R.id.game_avatar)
    SimpleDraweeView mGameAvatarView;
    @BindView(R.id.game_name)
    TextView mGameNameView;
    @BindView(R.id.game_status)
    TextView mGameStatusView;
    @BindView(R.id.rechange)
    View mRechange;
    @BindView(R.id.current_pay)
    TextView mCurrentPayView;
    @BindView(R.id.left_pay)
    TextView mLeftPayView;
    @BindView(R.id.rlyt_control_pannel)
    View mRlytControlPannel;
    @BindView(R.id.message)
    View mMessageView;
    @BindView(R.id.message1)
    TextView mMessageView1;
    @BindView(R.id.message2)
    TextView mMessageView2;
    @BindView(R.id.message3)
    TextView mMessageView3;
    @BindView(R.id.message4)
    TextView mMessageView4;
    @BindView(R.id.message5)
    TextView mMessageView5;
    @BindView(R.id.person1)
    TextView mPersonView1;
    @BindView(R.id.person2)
    TextView mPersonView2;
    @BindView(R.id.person3)
    TextView mPersonView3;
    @BindView(R.id.textureview1)
    TextureView mTextureView1;
    @BindView(R.id.textureview2)
    TextureView mTextureView2;
    @BindView(R.id.root)
    ScrollView scrollView;
    @BindView(R.id.chat_edittext)
    EditText mChatView;
    @BindView(R.id.send)
    Button mSendBtn;
    @BindView(R.id.chat_layout)
    View mChatLayout;
    @BindView(R.id.avatar1)
    GamePlayerView avatar1;
    @BindView(R.id.avatar2)
    GamePlayerView avatar2;
    @BindView(R.id.avatar3)
    GamePlayerView avatar3;
    @BindView(R.id.avatar_layout)
    View mAvatarLayout;
    @BindView(R.id.game_message_layout)
    ViewGroup mGameMessageLayout;
    @BindView(R.id.game_person_layout)
    ViewGroup mGamePersonLayout;
    @BindView(R.id.apply_layout)
    View mApplyLayout;
    @BindView(R.id.left_time_lbl)
    TextView mLeftTimeLbl;
    @BindView(R.id.tv_room_user_count)
    TextView mTvRoomUserCount;

    /**
     * The peer that every custom command is addressed to, and the only sender whose custom
     * commands onRecvCustomCommand passes on. It is null until onCreateView builds it, and while
     * it is null sendCustomCommand returns false and doApply does nothing.
     */
    ZegoUser mAuthorUser;
    /**
     * Filled in onCreateView with one entry per stream ID. Index 0 renders into mTextureView1 and
     * any later index into mTextureView2, as decided by constructStream.
     */
    List<ZegoStream> mListStream = new ArrayList<>();
    List<ZegoUserState> mUsersChangeList = new ArrayList<>();
    List<RoomChatTextMessage> mMessageList = new ArrayList<>();

    ZegoLiveRoom mZegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
    /**
     * 0 before any stream is shown, 1 while mListStream[0] is visible, and 2 while mListStream[1]
     * is visible. Set by startPlay and switchCamera.
     */
    int currentVisibleStreamIndex = 0;
    private RoomActivity mRoomActivity;
    /**
     * When true, the next game-ready notification pays and confirms at once without asking. The
     * start button and a replay with enough coins set it; apply and cancel-replay clear it.
     */
    boolean isStartGameDirectly = false;
    /**
     * Seconds of play granted, taken from the restored room status or from the ready notification.
     * onPlayTimer counts it down against playTimestamp.
     */
    int leftGameTime = 0;
    /**
     * Becomes 1 once this user's own game result arrives, and goes back to 0 when the replay is
     * declined or coins are short. It is echoed in the result reply and passed to doApply on
     * replay.
     */
    int continuePlay = 0;
    /**
     * Session ID of this user's current apply, or "" when there is none. It is compared
     * case-insensitively with the status player's session and with notification session IDs to
     * tell whether a message concerns this user.
     */
    String playSessionId = "";
    /**
     * Epoch seconds at the moment startPlayTimer ran, which is the reference point for the
     * countdown.
     */
    long playTimestamp;
    /**
     * Carries only MSG_PLAY_TIMER. It is bound to the looper of the thread that constructs the
     * fragment, so onPlayTimer runs on that thread.
     */
    Handler mHandler = new Handler(new MessageHandler());
    RoomInfo mRoom;
    /**
     * Latest room status. Room-info responses and update notifications replace it wholesale. The
     * apply, cancel and confirm handlers edit its queue and player locally so the screen reflects
     * the change before the next server update arrives.
     */
    GameRoomStatusDetailInfo statusDetailInfo;
    SharePrefsManager prefsManager;
    /**
     * At most one of each result dialog is held at a time. A new result dismisses the old dialog,
     * and the dialog's listener sets the field back to null once the user answers. While the
     * success dialog is held, updateViews hides every control.
     */
    GameResultSuccessDialog gameResultSuccessDialog;
    GameResultFailedDialog gameResultFailedDialog;
    /**
     * Shared by the three avatar views. It relies on the GamePlayerInfo that updateRoomUsers
     * attaches to each avatar it makes visible.
     */
    private View.OnClickListener mAvatarClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GamePlayerView view = (GamePlayerView) v;
            GamePlayerInfo player = view.getGamePlayerInfo();
            MyBabyActivity.startActivity(getActivity(), player.getPlayerUserId());
        }
    };
    /**
     * Local path of the share image downloaded from the platform config. It stays null until the
     * download finishes and is set to null if the download fails; onShare then falls back to the
     * bundled share drawable.
     */
    private String successShareFilepath;
    /**
     * Holds the last confirm command sent. It is resent on a repeated ready notification, and
     * handleGameConfirmResponse only acts while an entry is present.
     */
    Map<String, Command.CommandBase> reqCommandMap = new HashMap<>();
    /**
     * Session IDs already handled, by message kind, so a duplicate notification for the same
     * session is told apart from a new one.
     */
    Map<String, String> responseCommandMap = new HashMap<>();
    boolean mIsPlayingStreamFromUltraSource;

    /**
     * The empty Bundle lets the system recreate the fragment. The activity reference set here is
     * replaced in onCreateView anyway.
     */
    public static PlayFragment newInstance(RoomActivity roomActivity) {
        Bundle args = new Bundle();
        PlayFragment fragment = new PlayFragment();
        fragment.mRoomActivity = roomActivity;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Preference key scoped to room and user; for example, room 12 and user 345 give
     * "room_12_345". It needs mRoom and a loaded user info, so it is only valid from onCreateView
     * on.
     */
    private String spPlaySessionKey() {
        return "room_" + String.valueOf(mRoom.getRoomId()) + "_" + String.valueOf(AccountManager.getInstance().getUserinfo().getUserId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play, null);
        ButterKnife.bind(this, view);
        // A fragment the system recreates comes without newInstance's activity.
        mRoomActivity = (RoomActivity) getActivity();
        mRoom = mRoomActivity.mRoom;
        statusDetailInfo = mRoomActivity.statusDetailInfo;
        // One ZegoStream per stream ID the activity collected. Only the first two get distinct
        // texture views.
        ArrayList<String> streamIDList = mRoomActivity.mStreamIDList;
        for (int i = 0; i < streamIDList.size(); i++) {
            ZegoStream zegoStream = constructStream(i, streamIDList.get(i));
            mListStream.add(zegoStream);
        }
        mAuthorUser = new ZegoUser();
        // The control user's identity comes from the activity. It is both the destination of
        // outgoing commands and the filter for incoming ones.
        mAuthorUser.userID = mRoomActivity.mUserId;
        mAuthorUser.userName = mRoomActivity.mUserName;
        prefsManager = SharePrefsManager.getInstance();
        String spKey = spPlaySessionKey();
        // Resume check: if the saved session ID equals the session of the room's current player,
        // this user was mid-game when the screen last closed, so the countdown restarts from the
        // server's remaining time. playSessionId keeps the saved value either way, and updateViews
        // compares it next.
        playSessionId = prefsManager.getString(spKey, "");
        if (statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getSessionId() != null &&
                playSessionId != null &&
                statusDetailInfo.getPlayer().getSessionId().equalsIgnoreCase(playSessionId)) {
            leftGameTime = statusDetailInfo.getPlayerLeftTime();
            startPlayTimer(leftGameTime);
        }
        // initViews has to run first: it hides all avatars, which updateViews then shows as
        // needed, and it sets the view sizes and cost label.
        initViews();
        updateViews(statusDetailInfo);
        setCoins();
        // startPlay registers the room callback before the two requests below are sent, so their
        // responses (room status and recent chat) reach handleRecvCustomCommand.
        startPlay();


        Command.CommandGetGameRoomInfo gameRoomInfo = new Command.CommandGetGameRoomInfo();
        mZegoLiveRoom.sendCustomCommand(new ZegoUser[]{mAuthorUser}, Jsons.toJson(gameRoomInfo), new IZegoCustomCommandCallback() {
            @Override
            public void onSendCustomCommand(int i, String s) {
                LogUtil.d(TAG, "i=" + i + "s=" + s);
            }
        });
        Command.CommandRoomGetLatestMessage message = new Command.CommandRoomGetLatestMessage();
        mZegoLiveRoom.sendCustomCommand(new ZegoUser[]{mAuthorUser}, Jsons.toJson(message), new IZegoCustomCommandCallback() {
            @Override
            public void onSendCustomCommand(int i, String s) {
                LogUtil.d(TAG, "i=" + i + "s=" + s);
            }
        });
        return view;
    }

    public void setCoins() {
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        // Skipped while the account info has not been loaded yet; updateViews and doApply refresh
        // the label later.
        if (accountInfo != null) {
            mLeftPayView.setText("余额" + accountInfo.getAvailableCoins() + "币");
        }
    }

    /**
     * Index 0 gets the video1_state strings and mTextureView1. Every other index gets video2_state
     * and mTextureView2, so a third stream would share the second view.
     */
    ZegoStream constructStream(int index, String streamID) {
        String[] stateStrings;
        TextureView textureView;
        if (index == 0) {
            stateStrings = getResources().getStringArray(R.array.video1_state);
            textureView = mTextureView1;
        } else {
            stateStrings = getResources().getStringArray(R.array.video2_state);
            textureView = mTextureView2;
        }
        return new ZegoStream(streamID, textureView, stateStrings);
    }


    /**
     * Toggles between the two streams, and only switches when the target stream has reported
     * PlaySuccess. With index 1 it hides the first stream, shows the second and sets 2. With 0 or
     * 2 it hides the second, shows the first and sets 1. Otherwise nothing changes.
     */
    @OnClick(R.id.ibtn_switch_camera)
    void switchCamera() {
        if (currentVisibleStreamIndex == 1) {
            if (mListStream.size() > 1 && mListStream.get(1).isPlaySuccess() && mListStream.get(1).isPlaySuccess()) {
                mListStream.get(0).hide();
                mListStream.get(1).show();
                currentVisibleStreamIndex = 2;
            }
        } else {
            if (mListStream.size() > 0 && mListStream.get(0).isPlaySuccess() && mListStream.get(0).isPlaySuccess()) {
                mListStream.get(1).hide();
                mListStream.get(0).show();
                currentVisibleStreamIndex = 1;
            }
        }
    }

    void initViews() {
        mGamePersonLayout.setVisibility(View.GONE);
        mTvRoomUserCount.setVisibility(View.VISIBLE);
        mTvRoomUserCount.setText("0人在房间");
        avatar1.setVisibility(View.GONE);
        avatar2.setVisibility(View.GONE);
        avatar3.setVisibility(View.GONE);
        avatar1.setOnClickListener(mAvatarClick);
        avatar2.setOnClickListener(mAvatarClick);
        avatar3.setOnClickListener(mAvatarClick);

        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        float margin = CommonUtils.dip2px(getContext(), 30);

        // video height is 4:3 relative to the available width
        float frameWidth = 480;
        float frameHeight = 640;
        // For example, a 1080 px wide screen with a 30 dp margin at density 3 (90 px) gives 990
        // px, and 990 × 640 / 480 = 1320 px of height for both texture views.
        float videoHeight = screenWidth - margin;
        videoHeight = videoHeight * (frameHeight / frameWidth);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mTextureView1.getLayoutParams();
        params1.height = (int) videoHeight;
        mTextureView1.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mTextureView2.getLayoutParams();
        params2.height = (int) videoHeight;
        mTextureView2.setLayoutParams(params2);

        mCurrentPayView.setText("本次花费" + mRoom.getRoomCost() + "币");
        // Any touch on the scroll view closes the chat input. Returning true consumes the event,
        // so the scroll view does not scroll by touch.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clickRoot();
                return true;
            }
        });
        // Plays the first room sound as background music once it has downloaded. The bundled
        // bg_room track is used when the room has no sounds or the download fails.
        if (mRoom.getSounds() != null && mRoom.getSounds().size() > 0) {
            OkHttpClientManager.getInstance().downloadFile(mRoom.getSounds().get(0), new OkHttpClientManager.ResultCallback() {
                @Override
                public void onResponse(String filepath) {
                    SoundUtils.getInstance().playBGM(filepath);
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    SoundUtils.getInstance().playBGM(getContext(), R.raw.bg_room);
                }
            });
        } else {
            SoundUtils.getInstance().playBGM(getContext(), R.raw.bg_room);
        }


        // Only the first config entry with this name is used; its value is downloaded as the image
        // that a successful game can share.
        for (PlatConfig config : ClientManager.getInstance().getPlatConfigList()) {
            if (config.getName().equals("kPrefsShareRoomImageUrl")) {
                OkHttpClientManager.getInstance().downloadFile(config.getValue(), new OkHttpClientManager.ResultCallback() {
                    @Override
                    public void onResponse(String filepath) {
                        successShareFilepath = filepath;
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        successShareFilepath = null;
                    }
                });
                break;
            }
        }

    }

    /**
     * Both listener callbacks are empty, so the dialog only informs the user and triggers nothing
     * when dismissed.
     */
    private void showDialog(String text) {
        GameCommonDialog gameCommonDialog = new GameCommonDialog(getContext(), new GameCommonDialog.Listener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        }).setMessage(text);
        gameCommonDialog.show();
    }

    void startPlay() {
        mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int errorCode, String streamId) {
                // A non-zero error marks the matching stream PlayFail. Success is not marked here;
                // onVideoSizeChangedTo marks it when video frames arrive.
                if (errorCode != 0) {
                    for (ZegoStream zegoStream : mListStream) {
                        if (zegoStream.getStreamID().equals(streamId)) {
                            zegoStream.setStreamSate(ZegoStream.StreamState.PlayFail);
                            break;
                        }
                    }
                }
            }

            /**
             * 播流质量更新回调
             * @param streamId  流id
             * @param zegoStreamQuality  视频流质量,参见 @ZegoStreamQuality
             */
            @Override
            public void onPlayQualityUpdate(String streamId, ZegoStreamQuality zegoStreamQuality) {
                // Quality levels 0 to 3 are only logged; nothing on screen depends on them.
                for (ZegoStream zegoStream : mListStream) {
                    if (zegoStream.getStreamID().equals(streamId)) {
                        switch (zegoStreamQuality.quality) {
                            case 0:
                                LogUtil.d("PlayActivity", "网络优秀");
                                break;
                            case 1:
                                LogUtil.d("PlayActivity", "网络流畅");
                                break;
                            case 2:
                                LogUtil.d("PlayActivity", "网络缓慢");
                                break;
                            case 3:
                                LogUtil.d("PlayActivity", "网络拥堵");
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                }
            }

            /**
             * 播放的视频流分辨率变更通知回调,收到此通知时标记该流播放成功并显示。
             * @param streamId 流id
             * @param width 视频分辨率宽度
             * @param height 视频分辨率高度
             */
            @Override
            public void onVideoSizeChangedTo(String streamId, int width, int height) {
                // This is the only place a stream becomes PlaySuccess, which is the state
                // switchCamera and the end of startPlay check.
                for (ZegoStream zegoStream : mListStream) {
                    if (zegoStream.getStreamID().equals(streamId)) {
                        zegoStream.setStreamSate(ZegoStream.StreamState.PlaySuccess);
                        zegoStream.show();
                        break;
                    }
                }
            }

            @Override
            public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) {

            }
        });

        mZegoLiveRoom.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int reason, String roomID) {

            }

            @Override
            public void onDisconnect(int errorCode, String roomID) {

            }

            @Override
            public void onReconnect(int errorCode, String roomID) {

            }

            @Override
            public void onTempBroken(int errorCode, String roomID) {

            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] listStream, String roomID) {

            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String roomID) {

            }

            @Override
            public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
                // Drops commands that arrive after the screen has finished, that come from anyone
                // but mAuthorUser, that carry another room's ID, or that are empty.
                if (isFinished()) return;
                if (mAuthorUser == null || !userID.equals(mAuthorUser.userID)) {
                    return;
                }
                if (mRoom != null && ZegoApiManager.getInstance().getRoomId(mRoom.getRoomId()).equals(roomID)
                        && !TextUtils.isEmpty(content)) {
                    handleRecvCustomCommand(content);
                }
            }
        });

        mZegoLiveRoom.setZegoIMCallback(new IZegoIMCallback() {
            @Override
            public void onUserUpdate(ZegoUserState[] zegoUserStates, int updateType) {
                LogUtil.d(TAG, "onUserUpdate===" + updateType);
            }

            @Override
            public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] zegoRoomMessages) {
                LogUtil.d(TAG, "onRecvRoomMessage===" + roomID);
                if (isFinished()) return;
                if (zegoRoomMessages != null) {
                    for (ZegoRoomMessage zegoRoomMessage : zegoRoomMessages) {
                        // Room messages carry only a sender ID and name, so each one is wrapped in
                        // a GamePlayerInfo to fit the same RoomChatTextMessage list that server
                        // chat commands fill.
                        GamePlayerInfo player = new GamePlayerInfo();
                        player.setUserID(zegoRoomMessage.fromUserID);
                        player.setUserName(zegoRoomMessage.fromUserName);
                        RoomChatTextMessage textMessage = new RoomChatTextMessage();
                        textMessage.setType(zegoRoomMessage.messageType);
                        textMessage.setContent(zegoRoomMessage.content);
                        textMessage.setPlayer(player);
                        mMessageList.add(textMessage);
                    }
                }
                // Keeps only the newest 8 by dropping the oldest ones from the front.
                while (mMessageList.size() > kMaxTextMessageListCount) {
                    mMessageList.remove(0);
                }
                setMessages();
            }

            @Override
            public void onRecvConversationMessage(String userId, String userName, ZegoConversationMessage zegoConversationMessage) {
                LogUtil.d(TAG, "onRecvConversationMessage===" + userId);
            }

            @Override
            public void onUpdateOnlineCount(String roomID, int count) {
                LogUtil.d(TAG, "onUpdateOnlineCount:" + roomID + " " + count);
            }
        });

        // Set before the streams start so that it applies to them; back() sets it to 0 again when
        // the user leaves.
        ZegoLiveRoom.setConfig("prefer_play_ultra_source=1");
        //音视频流的播放
        if (mListStream.size() > 0 && mListStream.get(0).getStreamID() != null && mListStream.get(0).getStreamID().length() > 0) {
            mListStream.get(0).playStream(0);
        }
        if (mListStream.size() > 1 && mListStream.get(1).getStreamID() != null && mListStream.get(1).getStreamID().length() > 0) {
            mListStream.get(1).playStream(0);
        }
        // Shows the first stream that has already reported success and records which one. If
        // neither has, nothing is shown here, and onVideoSizeChangedTo shows each stream as its
        // video arrives.
        if (mListStream.size() > 0 && mListStream.get(0).isPlaySuccess()) {
            mListStream.get(0).show();
            currentVisibleStreamIndex = 1;
        } else if (mListStream.size() > 1 && mListStream.get(1).isPlaySuccess()) {
            mListStream.get(1).show();
            currentVisibleStreamIndex = 2;
        }
    }

    /**
     * Elapsed time is now minus playTimestamp, in seconds. With leftGameTime 30 started at t=1000,
     * a tick at t=1012 shows "18s" and schedules the next tick, and t=1030 shows "0s". Once
     * elapsed exceeds 30 (t=1031), it shows "0s", sends a grab, redraws and stops scheduling.
     */
    void onPlayTimer() {
        // Clears any queued tick first, so a tick that arrives early never leaves two timers
        // running.
        mHandler.removeMessages(MessageHandler.MSG_PLAY_TIMER);
        long timestamp = System.currentTimeMillis() / 1000;
        if (timestamp - playTimestamp > leftGameTime) {
            mLeftTimeLbl.setText("0s");
            doGrab();
            updateViews(statusDetailInfo);
        } else {
            long leftTime = leftGameTime - (timestamp - playTimestamp);
            mLeftTimeLbl.setText(leftTime + "s");
            mHandler.sendEmptyMessageDelayed(MessageHandler.MSG_PLAY_TIMER, 1000);
        }
    }

    /**
     * When leftTime is 0 or less, no tick is scheduled, but the label, the start time and the
     * visibility are still set. Pending ticks are cleared first, so calling this twice does not
     * double the rate.
     */
    void startPlayTimer(int leftTime) {
        if (leftTime > 0) {
            mHandler.removeMessages(MessageHandler.MSG_PLAY_TIMER);
            mHandler.sendEmptyMessageDelayed(MessageHandler.MSG_PLAY_TIMER, 1000);
        }
        mLeftTimeLbl.setText(leftTime + "s");
        playTimestamp = System.currentTimeMillis() / 1000;
        mLeftTimeLbl.setVisibility(View.VISIBLE);
    }

    void stopPlayTimer() {
        mHandler.removeMessages(MessageHandler.MSG_PLAY_TIMER);
    }

    /**
     * Decrypts with AESCoder and the shared key constant, reads the integer "cmd" field, then
     * parses the whole decrypted JSON with Gson into the command class for that value. Unknown cmd
     * values are ignored. Any exception thrown while decrypting, parsing or handling is printed,
     * and the command is dropped.
     */
    void handleRecvCustomCommand(@Nullable String customCommand) {
        try {
            customCommand = AESCoder.decrypt(customCommand, UrlConstants.CMD_SECRET_KEY);
            JSONObject jsonObject = new JSONObject(customCommand);
            int cmd = jsonObject.optInt("cmd");
            Gson gson = new Gson();
            switch (cmd) {
                case Command.CMD_GET_GAME_ROOM_INFO_RESPONSE: {
                    Command.CommandGetGameRoomInfoResponse command = gson.fromJson(customCommand, Command.CommandGetGameRoomInfoResponse.class);
                    handleGetGameRoomInfoResponse(command);
                }
                break;
                case Command.CMD_ROOM_CHAT_MESSAGE: {
                    Command.CommandRoomChatMessage command = gson.fromJson(customCommand, Command.CommandRoomChatMessage.class);
                    handleRoomChatMessage(command);
                }
                break;
                case Command.CMD_ROOM_GET_LATEST_MESSAGE_RESPONSE: {
                    Command.CommandRoomGetLatestMessageResponse command = gson.fromJson(customCommand, Command.CommandRoomGetLatestMessageResponse.class);
                    handleRoomGetLatestMessageResponse(command);
                }
                break;
                case Command.CMD_APPLY_RESPONSE: {
                    Command.CommandApplyResponse command = gson.fromJson(customCommand, Command.CommandApplyResponse.class);
                    handleApplyResponse(command);
                }
                break;
                case Command.CMD_CANCEL_APPLY_RESPONSE: {
                    Command.CommandCancelApplyResponse command = gson.fromJson(customCommand, Command.CommandCancelApplyResponse.class);
                    handleCancelApplyResponse(command);
                }
                break;
                case Command.CMD_GAME_CONFIRM_RESPONSE: {
                    Command.CommandGameConfirmResponse command = gson.fromJson(customCommand, Command.CommandGameConfirmResponse.class);
                    handleGameConfirmResponse(command);
                }
                break;
                case Command.CMD_GAME_READY_NOTIFICATION: {
                    Command.CommandGameReadyNotification command = gson.fromJson(customCommand, Command.CommandGameReadyNotification.class);
                    handleGameReadyNotification(command);
                }
                break;
                case Command.CMD_GAME_ROOM_UPDATE_NOTIFICATION: {
                    Command.CommandGameRoomUpdateNotification command = gson.fromJson(customCommand, Command.CommandGameRoomUpdateNotification.class);
                    handleGameRoomUpdateNotification(command);
                }
                break;
                case Command.CMD_GAME_RESULT_NOTIFICATION: {
                    Command.CommandGameResultNotification command = gson.fromJson(customCommand, Command.CommandGameResultNotification.class);
                    handleGameResultNotification(command);
                }
                break;
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //房间状态更新通知
    private void handleGameRoomUpdateNotification(Command.CommandGameRoomUpdateNotification command) {
        if (command != null && command.getData() != null) {
            Command.CommandRoomUpdateNotificationData data = command.getData();
            statusDetailInfo = data.getStatusDetailInfo();
            updateViews(statusDetailInfo);
        }
    }

    //获取房间信息响应
    private void handleGetGameRoomInfoResponse(Command.CommandGetGameRoomInfoResponse command) {
        if (command != null && command.getData() != null) {
            Command.CommandGetGameRoomInfoResponseData data = command.getData();
            statusDetailInfo = data.getStatusDetailInfo();
            updateViews(statusDetailInfo);
        }
    }

    //刚进房间的最新消息
    private void handleRoomGetLatestMessageResponse(Command.CommandRoomGetLatestMessageResponse command) {
        if (command != null && command.getData() != null && command.getData().getTextMessageList() != null) {
            mMessageList.clear();
            mMessageList.addAll(command.getData().getTextMessageList());
            while (mMessageList.size() > kMaxTextMessageListCount) {
                mMessageList.remove(0);
            }
            setMessages();
        }
    }

    //消息（只有文字）
    private void handleRoomChatMessage(Command.CommandRoomChatMessage command) {
        if (command != null && command.getData() != null && command.getData().getTextMessage() != null) {
            mMessageList.add(command.getData().getTextMessage());
            while (mMessageList.size() > kMaxTextMessageListCount) {
                mMessageList.remove(0);
            }
            setMessages();
        }
    }

    //取消申请
    private void handleCancelApplyResponse(Command.CommandCancelApplyResponse command) {
        dismissHUD();
        playSessionId = "";
        prefsManager.remove(spPlaySessionKey());
        if (statusDetailInfo.getQueue() != null && statusDetailInfo.getQueue().size() > 0) {
            List<GamePlayerInfo> queue = new ArrayList<>();
            queue.addAll(statusDetailInfo.getQueue());
            for (int i = 0; i < queue.size(); i++) {
                GamePlayerInfo playerInfo = queue.get(i);
                if (playerInfo.getUserID().equalsIgnoreCase(ZegoApiManager.getInstance().getUserId())) {
                    queue.remove(i);
                    statusDetailInfo.setQueue(queue);
                    break;
                }
            }
        }
        updateViews(statusDetailInfo);
    }

    //申请响应
    private void handleApplyResponse(Command.CommandApplyResponse command) {
        Command.CommandApplyResponseData data = command.getData();
        if (data != null && data.getPlayer() != null && data.getPlayer().getUserID() != null &&
                data.getSessionId() != null &&
                data.getPlayer().getUserID().equalsIgnoreCase(ZegoApiManager.getInstance().getUserId())) {
            dismissHUD();
            String sessionIdTemp = responseCommandMap.get(kApplyCommandKey);
            if (sessionIdTemp == null || !sessionIdTemp.equalsIgnoreCase(data.getSessionId())) {
                responseCommandMap.put(kApplyCommandKey, data.getSessionId() != null ? data.getSessionId() : "");
                if (data.getResult() == 0) {
                    //申请成功
                    playSessionId = data.getSessionId();
                    String spKey = spPlaySessionKey();
                    prefsManager.putString(spKey, data.getSessionId());
                    boolean hasExist = false;
                    for (GamePlayerInfo playerInfo : statusDetailInfo.getQueue()) {
                        if (playerInfo.getUserID() != null && playerInfo.getUserID().equalsIgnoreCase(ZegoApiManager.getInstance().getUserId())) {
                            hasExist = true;
                            break;
                        }
                    }
                    if (!hasExist) {
                        //加入队列去
                        List<GamePlayerInfo> queue = new ArrayList<>();
                        if (statusDetailInfo.getQueue() != null && statusDetailInfo.getQueue().size() > 0) {
                            queue.addAll(statusDetailInfo.getQueue());
                        }
                        GamePlayerInfo playerInfo = new GamePlayerInfo();
                        playerInfo.setUserID(ZegoApiManager.getInstance().getUserId());
                        playerInfo.setUserName(ZegoApiManager.getInstance().getUsername());
                        if (data.getIndex() == 1) {
                            queue.add(0, playerInfo);
                        } else {
                            queue.add(playerInfo);
                        }
                        statusDetailInfo.setQueue(queue);
                        updateViews(statusDetailInfo);
                    }
                }
            }
        }
    }

    //游戏开始通知
    private void handleGameReadyNotification(Command.CommandGameReadyNotification command) {
        if (command.getSessionId() != null && playSessionId != null && command.getSessionId().equalsIgnoreCase(playSessionId)) {
            Command.CommandGameReadyReply reply = new Command.CommandGameReadyReply(playSessionId);
            sendCustomCommand(reply);

            String sessionIdTemp = responseCommandMap.get(kCommandGameReadyNotification);
            // A repeat for the same session resends the stored confirm command, if one exists, and
            // does nothing else, so the user is not charged or asked twice.
            if (sessionIdTemp != null && sessionIdTemp.equalsIgnoreCase(command.getSessionId())) {
                //重复通知时重发未得到响应的确认命令
                if (playSessionId != null && playSessionId.equalsIgnoreCase(command.getSessionId()) && reqCommandMap.get(kGameConfirmCommandKey) != null) {
                    Command.CommandBase confirmCommand = reqCommandMap.get(kGameConfirmCommandKey);
                    sendCustomCommand(confirmCommand);
                }
            } else {
                responseCommandMap.put(kCommandGameReadyNotification, command.getSessionId() != null ? command.getSessionId() : "");
                Command.CommandGameReadyNotificationData data = command.getData();
                // The game time is stored now and used later by handleGameConfirmResponse to start
                // the countdown. It falls back to 0 when data is missing.
                leftGameTime = data != null ? data.getGameTime() : 0;
                int isInLimit = data != null ? data.getIsInLimit() : 0;
                // The confirm command starts out as a decline (confirm 0, game 0). Each branch
                // below either fills in the paid game ID with confirm 1, or sends it as a decline.
                final Command.CommandGameConfirm commandGameConfirm = new Command.CommandGameConfirm(playSessionId);
                Command.CommandGameConfirmData confirmData = new Command.CommandGameConfirmData();
                confirmData.setConfirm(0);
                confirmData.setGameId(0);
                commandGameConfirm.setData(confirmData);
                // Cleared so that, until a new confirm is sent, handleGameConfirmResponse ignores
                // any response.
                reqCommandMap.remove(kGameConfirmCommandKey);
                // Start-button and replay flows pay straight away. An apply from the queue button
                // first asks through GamePlayConfirmDialog.
                if (isStartGameDirectly) {
                    showHUD("");
                    payAndStart(mRoom, isInLimit, new PayAndStartCallback() {
                        @Override
                        public void onResult(boolean success, String errMsg, GameInfo gameInfo) {
                            // Paid: the confirm carries the GameInfo ID with confirm 1 and is kept
                            // for resending. Failed: an error dialog appears, a decline is sent
                            // and kept, this user is removed from a copy of the queue, the current
                            // player is blanked if it is this session, and the screen is redrawn.
                            if (success) {
                                commandGameConfirm.getData().setGameId(gameInfo.getGameId());
                                commandGameConfirm.getData().setConfirm(1);
                                sendCustomCommand(commandGameConfirm);
                                reqCommandMap.put(kGameConfirmCommandKey, commandGameConfirm);
                            } else {
                                dismissHUD();
                                showDialog(errMsg == null ? "开始游戏失败" : errMsg);
                                commandGameConfirm.getData().setGameId(0);
                                commandGameConfirm.getData().setConfirm(0);
                                sendCustomCommand(commandGameConfirm);
                                reqCommandMap.put(kGameConfirmCommandKey, commandGameConfirm);

                                if (statusDetailInfo.getQueue() != null && statusDetailInfo.getQueue().size() > 0) {
                                    List<GamePlayerInfo> queue = new ArrayList<>();
                                    queue.addAll(statusDetailInfo.getQueue());
                                    for (int i = 0; i < queue.size(); i++) {
                                        GamePlayerInfo playerInfo = queue.get(i);
                                        if (playerInfo.getUserID().equalsIgnoreCase(ZegoApiManager.getInstance().getUserId())) {
                                            queue.remove(i);
                                            break;
                                        }
                                    }
                                    statusDetailInfo.setQueue(queue);
                                }
                                if (playSessionId != null && statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getSessionId() != null &&
                                        playSessionId.equalsIgnoreCase(statusDetailInfo.getPlayer().getSessionId())) {
                                    statusDetailInfo.getPlayer().setUserID("");
                                    statusDetailInfo.getPlayer().setUserName("");
                                }
                                updateViews(statusDetailInfo);
                            }
                        }
                    });
                } else {
                    GamePlayConfirmDialog gamePlayConfirmDialog = new GamePlayConfirmDialog(getContext(), new GamePlayConfirmDialog.Listener() {
                        @Override
                        public void onConfirm(boolean confirm) {
                            // Same success and failure handling as the direct path. Declining the
                            // dialog sends the decline without paying and applies the same local
                            // queue and player cleanup.
                            if (confirm) {
                                showHUD("");
                                payAndStart(mRoom, isInLimit, new PayAndStartCallback() {
                                    @Override
                                    public void onResult(boolean success, String errMsg, GameInfo gameInfo) {
                                        if (success) {
                                            commandGameConfirm.getData().setGameId(gameInfo.getGameId());
                                            commandGameConfirm.getData().setConfirm(1);
                                            sendCustomCommand(commandGameConfirm);
                                            reqCommandMap.put(kGameConfirmCommandKey, commandGameConfirm);
                                        } else {
                                            dismissHUD();
                                            showDialog(errMsg == null ? "确认上机失败" : errMsg);
                                            commandGameConfirm.getData().setGameId(0);
                                            commandGameConfirm.getData().setConfirm(0);
                                            sendCustomCommand(commandGameConfirm);
                                            reqCommandMap.put(kGameConfirmCommandKey, commandGameConfirm);
                                            if (statusDetailInfo.getQueue() != null && statusDetailInfo.getQueue().size() > 0) {
                                                List<GamePlayerInfo> queue = new ArrayList<>();
                                                queue.addAll(statusDetailInfo.getQueue());
                                                for (int i = 0; i < queue.size(); i++) {
                                                    GamePlayerInfo playerInfo = queue.get(i);
                                                    if (playerInfo.getUserID().equalsIgnoreCase(ZegoApiManager.getInstance().getUserId())) {
                                                        queue.remove(i);
                                                        break;
                                                    }
                                                }
                                                statusDetailInfo.setQueue(queue);
                                            }
                                            if (playSessionId != null && statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getSessionId() != null &&
                                                    playSessionId.equalsIgnoreCase(statusDetailInfo.getPlayer().getSessionId())) {
                                                statusDetailInfo.getPlayer().setUserID("");
                                                statusDetailInfo.getPlayer().setUserName("");
                                            }
                                            updateViews(statusDetailInfo);
                                        }
                                    }
                                });
                            } else {
                                dismissHUD();
                                commandGameConfirm.getData().setGameId(0);
                                commandGameConfirm.getData().setConfirm(0);
                                sendCustomCommand(commandGameConfirm);
                                reqCommandMap.put(kGameConfirmCommandKey, commandGameConfirm);
                                if (statusDetailInfo.getQueue() != null && statusDetailInfo.getQueue().size() > 0) {
                                    List<GamePlayerInfo> queue = new ArrayList<>();
                                    queue.addAll(statusDetailInfo.getQueue());
                                    for (int i = 0; i < queue.size(); i++) {
                                        GamePlayerInfo playerInfo = queue.get(i);
                                        if (playerInfo.getUserID().equalsIgnoreCase(ZegoApiManager.getInstance().getUserId())) {
                                            queue.remove(i);
                                            break;
                                        }
                                    }
                                    statusDetailInfo.setQueue(queue);
                                }
                                if (playSessionId != null && statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getSessionId() != null &&
                                        playSessionId.equalsIgnoreCase(statusDetailInfo.getPlayer().getSessionId())) {
                                    statusDetailInfo.getPlayer().setUserID("");
                                    statusDetailInfo.getPlayer().setUserName("");
                                }
                                updateViews(statusDetailInfo);
                            }
                        }
                    });
                    gamePlayConfirmDialog.show();
                }
            }
        }
    }


    //游戏确认响应（准备游戏）
    private void handleGameConfirmResponse(Command.CommandGameConfirmResponse command) {
        Command.CommandBase request = reqCommandMap.get(kGameConfirmCommandKey);
        if (request != null) {
            reqCommandMap.remove(kGameConfirmCommandKey);
            dismissHUD();
            if (command.getData() != null) {
                if (command.getData().getErrorCode() > 0) {
                    //弹窗显示错误信息
                    showDialog("机器可能有故障了，无法开始游戏");
                } else {
                    startPlayTimer(leftGameTime);
                }
            }
        }
    }

    //游戏结果通知
    private void handleGameResultNotification(Command.CommandGameResultNotification command) {
        Command.CommandGameResultReply commandGameResultReply = new Command.CommandGameResultReply();
        commandGameResultReply.setData(new Command.CommandGameResultReplyData());
        commandGameResultReply.getData().setContinuePlay(0);
        Command.CommandGameResultNotificationData data = command.getData();
        String sessionIdTemp = responseCommandMap.get(kGameResultReplyCommandKey);
        if (sessionIdTemp != null && command.getSessionId() != null && sessionIdTemp.equalsIgnoreCase(command.getSessionId())) {
            if (command.getSessionId().equalsIgnoreCase(playSessionId)) {
                commandGameResultReply.getData().setContinuePlay(continuePlay);
                sendCustomCommand(commandGameResultReply);
            }
        } else {
            responseCommandMap.put(kGameResultReplyCommandKey, command.getSessionId() != null ? command.getSessionId() : "");
            // For this user's game: the timer stops, continuePlay becomes 1, a success dialog
            // (result 1) or failure dialog is shown, and a reply with continuePlay 1 goes out at
            // once. The user's later answer sends another reply through doReplay or
            // doCancelReplay.
            if (command.getSessionId().equalsIgnoreCase(playSessionId)) {
                stopPlayTimer();
                continuePlay = 1;
                if (data.getResult() == 1) {
                    //游戏成功
                    if (gameResultSuccessDialog != null) {
                        gameResultSuccessDialog.dismiss();
                    }
                    gameResultSuccessDialog = new GameResultSuccessDialog(mRoom.getSuccessImgUrl(), getContext(), new GameResultSuccessDialog.Listener() {
                        @Override
                        public void onAgain(boolean again) {
                            gameResultSuccessDialog = null;
                            if (again) {
                                doReplay(commandGameResultReply);
                            } else {
                                doCancelReplay(commandGameResultReply);
                            }
                        }

                        @Override
                        public void onShare() {
                            // Sharing counts as declining a replay, so the session is released
                            // before the image is shared.
                            gameResultSuccessDialog = null;
                            doCancelReplay(commandGameResultReply);
                            Bitmap bitmap;
                            // Uses the downloaded share image when it decodes, and otherwise the
                            // bundled share drawable.
                            if (successShareFilepath == null || (bitmap = BitmapFactory.decodeFile(successShareFilepath)) == null) {
                                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share);
                            }
                            WeixinManager.getInstance().shareImage(getContext(), false, bitmap);
                        }
                    });
                    gameResultSuccessDialog.show();
                } else {
                    //游戏失败
                    if (gameResultFailedDialog != null) {
                        gameResultFailedDialog.dismiss();
                    }
                    gameResultFailedDialog = new GameResultFailedDialog(getContext(), new GameResultFailedDialog.Listener() {
                        @Override
                        public void onAgain(boolean again) {
                            gameResultFailedDialog = null;
                            if (again) {
                                doReplay(commandGameResultReply);
                            } else {
                                doCancelReplay(commandGameResultReply);
                            }
                        }
                    });
                    gameResultFailedDialog.show();
                }
                updateViews(statusDetailInfo);
                commandGameResultReply.getData().setContinuePlay(continuePlay);
                sendCustomCommand(commandGameResultReply);
            } else {
                continuePlay = 0;
                // Another player's result scrolls past as a barrage line. For the nickname Ann,
                // nick is "\"Ann\"" (length 5): characters 0 to 5 are colored yellow and the
                // result text after them light grey.
                String nick = String.format("\"%s\"", data.getPlayer().getNickName());
                String strResult = data.getResult() == 1 ? "抓取成功" : "抓取失败";
                int textSize = getResources().getDimensionPixelSize(R.dimen.barrage_text_size);

                SpannableString spannableString = new SpannableString(nick + strResult);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fff251")), 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e8e8e8")), nick.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mGameResultTextView.setRowNum(4);
                mGameResultTextView.addBarrageItemView(getContext(), spannableString, textSize);
                updateViews(statusDetailInfo);
            }
        }
    }

    /**
     * Uses the cached balance. For example, 10 coins and a cost of 10 allow a replay:
     * isStartGameDirectly is set so the coming ready notification pays without asking, and the
     * apply goes out with continuePlay (1 after the user's own result). With fewer coins it
     * declines like doCancelReplay and asks the user to top up.
     */
    private void doReplay(Command.CommandGameResultReply commandGameResultReply) {
        if (AccountManager.getInstance().getAccountInfo().getAvailableCoins() >= mRoom.getRoomCost()) {
            isStartGameDirectly = true;
            updateViews(statusDetailInfo);
            doApply(continuePlay);
        } else {
            isStartGameDirectly = false;
            continuePlay = 0;
            commandGameResultReply.getData().setContinuePlay(0);
            sendCustomCommand(commandGameResultReply);
            if (playSessionId != null && statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getSessionId() != null &&
                    playSessionId.equalsIgnoreCase(statusDetailInfo.getPlayer().getSessionId())) {
                statusDetailInfo.getPlayer().setUserID("");
                statusDetailInfo.getPlayer().setUserName("");
            }
            playSessionId = "";
            updateViews(statusDetailInfo);
            showDialog("没有足够的娃娃币,请充值");
        }
    }

    /**
     * Sends the result reply with continuePlay 0, blanks the current player locally if it is this
     * session, and drops the session, so updateViews shows the apply or start buttons again.
     */
    private void doCancelReplay(Command.CommandGameResultReply commandGameResultReply) {
        isStartGameDirectly = false;
        continuePlay = 0;
        commandGameResultReply.getData().setContinuePlay(0);
        sendCustomCommand(commandGameResultReply);
        if (playSessionId != null && statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getSessionId() != null &&
                playSessionId.equalsIgnoreCase(statusDetailInfo.getPlayer().getSessionId())) {
            statusDetailInfo.getPlayer().setUserID("");
            statusDetailInfo.getPlayer().setUserName("");
        }
        playSessionId = "";
        updateViews(statusDetailInfo);
    }

    /**
     * Chooses among three layouts. If playSessionId matches the current player's session, the
     * movement and grab controls show. If this user heads the queue and is about to play, this
     * block leaves visibilities as they are. Otherwise the cost, balance and message views show
     * with an apply, cancel or start button. While the success dialog is open, everything is
     * hidden.
     */
    void updateViews(GameRoomStatusDetailInfo statusDetailInfo) {
        mTvRoomUserCount.setText(statusDetailInfo.getTotalCount() + "人在房间");
        //设置正在游戏的人
        if (statusDetailInfo.getPlayer() != null && !TextUtils.isEmpty(statusDetailInfo.getPlayer().getUserName())) {
            mGameLayout.setVisibility(View.VISIBLE);
            setUserInfo(mGameAvatarView, mGameNameView, statusDetailInfo.getPlayer());
        } else {
            mGameLayout.setVisibility(View.GONE);
        }
        // Room users minus the current player (compared by ID, case-insensitively); users with a
        // null ID are kept.
        List<GamePlayerInfo> roomUsers = new ArrayList<>();
        if (statusDetailInfo.getUsers() != null && statusDetailInfo.getUsers().size() > 0) {
            if (statusDetailInfo.getPlayer() != null && !TextUtils.isEmpty(statusDetailInfo.getPlayer().getUserID())) {
                for (GamePlayerInfo gamePlayerInfo : statusDetailInfo.getUsers()) {
                    if (gamePlayerInfo.getUserID() == null || !gamePlayerInfo.getUserID().equalsIgnoreCase(statusDetailInfo.getPlayer().getUserID())) {
                        roomUsers.add(gamePlayerInfo);
                    }
                }
            } else {
                roomUsers.addAll(statusDetailInfo.getUsers());
            }
        }
        updateRoomUsers(roomUsers);

        mCurrentPayView.setText("本次花费" + mRoom.getRoomCost() + "币");
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            mLeftPayView.setText("余额" + accountInfo.getAvailableCoins() + "币");
        }

        if (playSessionId != null && statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getSessionId() != null &&
                statusDetailInfo.getPlayer().getSessionId().length() > 0 &&
                playSessionId.equalsIgnoreCase(statusDetailInfo.getPlayer().getSessionId())) {
            mLeftTimeLbl.setVisibility(View.VISIBLE);
            mMessageView.setVisibility(View.GONE);
            mCurrentPayView.setVisibility(View.GONE);
            mLeftPayView.setVisibility(View.GONE);
            mRechange.setVisibility(View.GONE);
            mPlayLeftView.setVisibility(View.VISIBLE);
            mPlayUpView.setVisibility(View.VISIBLE);
            mPlayDownView.setVisibility(View.VISIBLE);
            mPlayRightView.setVisibility(View.VISIBLE);
            mGrabBtn.setVisibility(View.VISIBLE);
            mCancelApplyBtn.setVisibility(View.GONE);
            mApplyBtn.setVisibility(View.GONE);
            mStartBtn.setVisibility(View.GONE);
        } else {
            // About to play means this user heads the queue and either the player and continue
            // player both have empty, non-null IDs, or the current player is this user. In that
            // case the controls stay as they were.
            boolean isAboutToPlay = false;
            if (statusDetailInfo.getQueue().size() > 0 && statusDetailInfo.getQueue().get(0).getUserID() != null) {
                if (statusDetailInfo.getQueue().get(0).getUserID().equalsIgnoreCase(ZegoApiManager.getInstance().getUserId()) &&
                        statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getUserID() != null &&
                        statusDetailInfo.getPlayer().getUserID().length() == 0 &&
                        statusDetailInfo.getContinuePlayer() != null && statusDetailInfo.getContinuePlayer().getUserID() != null &&
                        statusDetailInfo.getContinuePlayer().getUserID().length() == 0) {
                    isAboutToPlay = true;
                } else if (statusDetailInfo.getQueue().get(0).getUserID().equalsIgnoreCase(ZegoApiManager.getInstance().getUserId()) &&
                        statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getUserID() != null &&
                        statusDetailInfo.getPlayer().getUserID().length() > 0 &&
                        statusDetailInfo.getPlayer().getUserID().equalsIgnoreCase(ZegoApiManager.getInstance().getUserId())) {
                    isAboutToPlay = true;
                }
            }
            if (!isAboutToPlay) {
                mLeftTimeLbl.setVisibility(View.GONE);
                mPlayLeftView.setVisibility(View.GONE);
                mPlayUpView.setVisibility(View.GONE);
                mPlayDownView.setVisibility(View.GONE);
                mPlayRightView.setVisibility(View.GONE);
                mGrabBtn.setVisibility(View.GONE);
                mMessageView.setVisibility(View.VISIBLE);
                mCurrentPayView.setVisibility(View.VISIBLE);
                mLeftPayView.setVisibility(View.VISIBLE);
                mRechange.setVisibility(View.VISIBLE);
                // Someone queued, playing or continuing means the user has to wait in line. A
                // completely idle room shows the start button, which applies and pays in one step.
                if (statusDetailInfo.getQueue().size() > 0 ||
                        (statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getUserID() != null &&
                                statusDetailInfo.getPlayer().getUserID().length() > 0) ||
                        (statusDetailInfo.getContinuePlayer() != null && statusDetailInfo.getContinuePlayer().getUserID() != null &&
                                statusDetailInfo.getContinuePlayer().getUserID().length() > 0)) {
                    // The current player and the continue player may also still be in the queue;
                    // these flags stop them from being counted twice below.
                    boolean playerIsInQueue = false;
                    if (statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getUserID() != null &&
                            statusDetailInfo.getPlayer().getUserID().length() > 0) {
                        for (GamePlayerInfo playerInfo : statusDetailInfo.getQueue()) {
                            if (playerInfo.getUserID().equalsIgnoreCase(statusDetailInfo.getPlayer().getUserID())) {
                                playerIsInQueue = true;
                                break;
                            }
                        }
                    }
                    boolean continuePlayerIsInQueue = false;
                    if (statusDetailInfo.getContinuePlayer() != null && statusDetailInfo.getContinuePlayer().getUserID() != null &&
                            statusDetailInfo.getContinuePlayer().getUserID().length() > 0) {
                        for (GamePlayerInfo playerInfo : statusDetailInfo.getQueue()) {
                            if (playerInfo.getUserID().equalsIgnoreCase(statusDetailInfo.getContinuePlayer().getUserID())) {
                                continuePlayerIsInQueue = true;
                                break;
                            }
                        }
                    }


                    int index = -1;
                    for (int i = 0; i < statusDetailInfo.getQueue().size(); i++) {
                        GamePlayerInfo playerInfo = statusDetailInfo.getQueue().get(i);
                        if (playerInfo.getUserID().equalsIgnoreCase(ZegoApiManager.getInstance().getUserId())) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        mCancelApplyBtn.setVisibility(View.VISIBLE);
                        mApplyBtn.setVisibility(View.GONE);
                        mStartBtn.setVisibility(View.GONE);
                        // Counts the current player as ahead when they are not in the queue. For
                        // example, with the queue [A, me] and player P not queued, index 1 becomes
                        // 2 and the label says two people are ahead.
                        if (statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getUserID() != null && statusDetailInfo.getPlayer().getUserID().length() > 0 && !playerIsInQueue && !continuePlayerIsInQueue) {
                            index += 1;
                        }
                        mCancelApplyBtnTextLbl.setText("前面" + index + "人");
                    } else {
                        mCancelApplyBtn.setVisibility(View.GONE);
                        mApplyBtn.setVisibility(View.VISIBLE);
                        mStartBtn.setVisibility(View.GONE);
                        // Same rule for users not in the queue: a queue of 3 plus a player who is
                        // not queued shows 4 ahead.
                        int count = statusDetailInfo.getQueue().size();
                        if (statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getUserID() != null && statusDetailInfo.getPlayer().getUserID().length() > 0 && !playerIsInQueue && !continuePlayerIsInQueue) {
                            count += 1;
                        }
                        mApplyBtnTextLbl.setText("前面" + count + "人");
                    }
                } else {
                    mCancelApplyBtn.setVisibility(View.GONE);
                    mApplyBtn.setVisibility(View.GONE);
                    mStartBtn.setVisibility(View.VISIBLE);
                }
            }
        }

        if (gameResultFailedDialog != null) {

        }
        // Reset to visible on every redraw, so only the success-dialog case below hides the camera
        // switch.
        mIbtnSwitchCamera.setVisibility(View.VISIBLE);
        if (gameResultSuccessDialog != null) {
            mIbtnSwitchCamera.setVisibility(View.GONE);
            mLeftTimeLbl.setVisibility(View.GONE);
            mMessageView.setVisibility(View.GONE);
            mCurrentPayView.setVisibility(View.GONE);
            mLeftPayView.setVisibility(View.GONE);
            mRechange.setVisibility(View.GONE);
            mPlayLeftView.setVisibility(View.GONE);
            mPlayUpView.setVisibility(View.GONE);
            mPlayDownView.setVisibility(View.GONE);
            mPlayRightView.setVisibility(View.GONE);
            mGrabBtn.setVisibility(View.GONE);
            mCancelApplyBtn.setVisibility(View.GONE);
            mApplyBtn.setVisibility(View.GONE);
            mStartBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most the last three users: the last goes to avatar3, the second last to avatar2 and
     * the third last to avatar1. With 2 users, avatar3 shows users[1], avatar2 shows users[0], and
     * avatar1 stays hidden.
     */
    private void updateRoomUsers(List<GamePlayerInfo> users) {
        avatar1.setVisibility(View.GONE);
        avatar2.setVisibility(View.GONE);
        avatar3.setVisibility(View.GONE);
        if (users.size() > 0) {
            for (int i = users.size() - 1; i >= 0; i--) {
                GamePlayerInfo info = users.get(i);
                if (i == users.size() - 1) {
                    avatar3.setVisibility(View.VISIBLE);
                    avatar3.setGamePlayerInfo(info);
                    setUserInfo(avatar3, null, info);
                } else if (i == users.size() - 2) {
                    avatar2.setVisibility(View.VISIBLE);
                    avatar2.setGamePlayerInfo(info);
                    setUserInfo(avatar2, null, info);
                } else if (i == users.size() - 3) {
                    avatar1.setVisibility(View.VISIBLE);
                    avatar1.setGamePlayerInfo(info);
                    setUserInfo(avatar1, null, info);
                }
            }
        }
    }

    /**
     * The numeric uid is the segment after the last underscore; "abc_123" gives 123, and an ID
     * without an underscore is parsed whole. A non-numeric segment throws NumberFormatException.
     * Name and avatar are filled asynchronously when the profile arrives; name is null for the
     * avatars. An empty ID leaves the views unchanged.
     */
    private void setUserInfo(final SimpleDraweeView simpleDraweeView, final TextView name, GamePlayerInfo playerInfo) {
        String userID = playerInfo.getUserID();
        if (!TextUtils.isEmpty(userID)) {
            String[] buff = userID.split("_");
            int uid = Integer.parseInt(buff[buff.length - 1]);
            ServiceManager.getInstance().getUserInfo(uid, new DefaultCallback<UserInfo>(getContext()) {
                @Override
                protected void onDataSuccess(UserInfo data) {
                    if (data != null && name != null) {
                        name.setText(data.getNickName());
                    }
                    if (data != null && !TextUtils.isEmpty(data.getAvatar())) {
                        simpleDraweeView.setImageURI(data.getAvatar());
                    } else {
                        simpleDraweeView.setImageResource(R.drawable.chat_picture_holder);
                    }
                }
            });
        }
    }

    /**
     * Walks back from the newest message: the newest goes into mMessageView5, and so on down to
     * the fifth newest in mMessageView1. Older ones stop the loop. With 3 messages, views 5, 4 and
     * 3 are set, and views 1 and 2 keep whatever text they had.
     */
    private void setMessages() {
        if (mMessageList.size() > 0) {
            for (int i = mMessageList.size() - 1; i >= 0; i--) {
                SpannableString spannableString = getMessageText(mMessageList.get(i).getPlayer().getNickName(), mMessageList.get(i).getContent());
                if (i == mMessageList.size() - 1) {
                    mMessageView5.setText(spannableString);
                } else if (i == mMessageList.size() - 2) {
                    mMessageView4.setText(spannableString);
                } else if (i == mMessageList.size() - 3) {
                    mMessageView3.setText(spannableString);
                } else if (i == mMessageList.size() - 4) {
                    mMessageView2.setText(spannableString);
                } else if (i == mMessageList.size() - 5) {
                    mMessageView1.setText(spannableString);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Only the name part, characters 0 up to the name's length, is colored yellow; ": " and the
     * content keep the default color.
     */
    private SpannableString getMessageText(String name, String content) {
        SpannableString textStr = new SpannableString(name + ": " + content);
        textStr.setSpan(new ForegroundColorSpan(Color.parseColor("#fff251")), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textStr;
    }

    /**
     * Removes pending ticks, so onPlayTimer cannot run against views that are being destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(MessageHandler.MSG_PLAY_TIMER);
    }

    @OnClick(R.id.back)
    public void back() {
        // Back first closes an open chat input; only otherwise does it ask whether to leave the
        // room.
        if (mChatLayout.getVisibility() == View.VISIBLE) {
            clickRoot();
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                    .setMessage("正在游戏中，确定要离开吗？")
                    .setTitle("提示")
                    .setPositiveButton("离开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //logout
                            ZegoLiveRoom.setConfig("prefer_play_ultra_source=0");
                            for (ZegoStream zegoStream : mListStream) {
                                zegoStream.stopPlayStream();
                            }
                            mZegoLiveRoom.stopPublishing();
                            mZegoLiveRoom.logoutRoom();
                            mZegoLiveRoom.setZegoLivePlayerCallback(null);
                            mZegoLiveRoom.setZegoRoomCallback(null);
                            mZegoLiveRoom.setZegoIMCallback(null);
                            dialog.dismiss();
                            SoundUtils.getInstance().releaseBGM();
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            alertDialog.show();
        }
    }

    @OnClick(R.id.rechange)
    void rechange() {
        RechargeActivity.startActivity(getContext());
    }

    @OnClick(R.id.chat)
    void chat() {
        mChatLayout.setVisibility(View.VISIBLE);
        showSoftKeyBoard(getContext(), mChatView);
        mChatView.requestFocus();
    }

    void clickRoot() {
        // Also discards any unsent text.
        hideKeyBoard();
        mChatView.setText("");
        mChatLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.send)
    void onSend() {
        final String content = mChatView.getText().toString();
        // Accepts 1 to 25 characters. The input closes straight away. The message joins the local
        // list only once the send callback reports errorCode 0, added as type 0 with this user's
        // ID and name. Longer text shows a toast and stays in the box.
        if (content != null && content.length() > 0) {
            if (content.length() <= 25) {
                mZegoLiveRoom.sendRoomMessage(1, 1, 2, content, new IZegoRoomMessageCallback() {
                    @Override
                    public void onSendRoomMessage(int errorCode, String roomId, long messageId) {
                        if (errorCode == 0) {
                            RoomChatTextMessage textMessage = new RoomChatTextMessage();
                            textMessage.setContent(content);
                            GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
                            gamePlayerInfo.setUserID(ZegoApiManager.getInstance().getUserId());
                            gamePlayerInfo.setUserName(ZegoApiManager.getInstance().getUsername());
                            textMessage.setPlayer(gamePlayerInfo);
                            textMessage.setType(0);
                            mMessageList.add(textMessage);
                            while (mMessageList.size() > kMaxTextMessageListCount) {
                                mMessageList.remove(0);
                            }
                            setMessages();
                        }
                    }
                });
                clickRoot();
            } else {
                ToastUtil.show(getContext(), "最多只能输入25个字符");
            }
        }
    }

    /**
     * Joins the queue. isStartGameDirectly is false, so the ready notification asks through the
     * confirm dialog before paying.
     */
    @OnClick(R.id.apply_btn)
    void onApply() {
        showHUD("");
        isStartGameDirectly = false;
        continuePlay = 0;
        doApply(0);
    }

    /**
     * The HUD stays up until handleCancelApplyResponse dismisses it.
     */
    @OnClick(R.id.cancel_apply_btn)
    void onCancelApply() {
        showHUD("");
        Command.CommandCancelApply commandCancelApply = new Command.CommandCancelApply();
        sendCustomCommand(commandCancelApply);
    }

    /**
     * Applies as a direct start: the ready notification pays and confirms without asking.
     */
    @OnClick(R.id.start_btn)
    void onStartBtn() {
        SoundUtils.getInstance().playSound(R.raw.btn_click);
        showHUD("");
        isStartGameDirectly = true;
        continuePlay = 0;
        doApply(0);
    }

    /**
     * Pressing sends a move command and releasing, cancelling or leaving sends a stop, both tagged
     * with the session ID ("" when there is none). Returning true keeps the later events of the
     * gesture coming to this view. The other three direction handlers work the same way.
     */
    @OnTouch(R.id.play_left)
    boolean goLeft(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCustomCommand(new Command.CommandMoveLeft(playSessionId != null ? playSessionId : ""));
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            sendCustomCommand(new Command.CommandMoveStop(playSessionId != null ? playSessionId : ""));
        }
        return true;
    }

    @OnTouch(R.id.play_right)
    boolean goRight(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCustomCommand(new Command.CommandMoveRight(playSessionId != null ? playSessionId : ""));
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            sendCustomCommand(new Command.CommandMoveStop(playSessionId != null ? playSessionId : ""));
        }
        return true;
    }

    @OnTouch(R.id.play_up)
    boolean goForward(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCustomCommand(new Command.CommandMoveForward(playSessionId != null ? playSessionId : ""));
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            sendCustomCommand(new Command.CommandMoveStop(playSessionId != null ? playSessionId : ""));
        }
        return true;
    }

    @OnTouch(R.id.play_down)
    boolean goBack(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCustomCommand(new Command.CommandMoveBackward(playSessionId != null ? playSessionId : ""));
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            sendCustomCommand(new Command.CommandMoveStop(playSessionId != null ? playSessionId : ""));
        }
        return true;
    }

    @OnClick(R.id.grab_btn)
    void onGrab() {
        SoundUtils.getInstance().playSound(R.raw.btn_click);
        doGrab();
    }

    /**
     * Called both by the grab button and by onPlayTimer when the time runs out.
     */
    private void doGrab() {
        sendCustomCommand(new Command.CommandGrab(playSessionId != null ? playSessionId : ""));
    }

    /**
     * Fetches a fresh account first and caches it, so the coin check uses the server balance. The
     * apply carries the session ID and continuePlay. A false return from sendCustomCommand and a
     * non-zero send callback both show the retry dialog. When mAuthorUser is null, nothing is
     * sent.
     */
    private void doApply(final int continuePlay) {
        if (mAuthorUser != null) {
            showHUD(null);
            ServiceManager.getInstance().getAccount(new Response.Listener<AccountInfo>() {
                @Override
                public void onResponse(AccountInfo response) {
                    dismissHUD();
                    if (response != null) {
                        AccountManager.getInstance().setAccountInfo(response);
                        if (response.getAvailableCoins() >= mRoom.getRoomCost()) {
                            Command.CommandApplyData commandApplyData = new Command.CommandApplyData();
                            commandApplyData.setContinuePlay(continuePlay);
                            commandApplyData.setConfig("");
                            Command.CommandApply commandApply = new Command.CommandApply(playSessionId != null ? playSessionId : "");
                            commandApply.setData(commandApplyData);
                            boolean success = sendCustomCommand(commandApply, new IZegoCustomCommandCallback() {
                                @Override
                                public void onSendCustomCommand(int errorCode, String roomId) {
                                    if (errorCode != 0) {
                                        showDialog("开始游戏失败,请稍后重试");
                                    }
                                }
                            });
                            if (!success) {
                                showDialog("开始游戏失败,请稍后重试");
                            }
                        } else {
                            showDialog("账户没有足够的娃娃币，请充值");
                        }
                    } else {
                        showDialog("开始游戏失败,请稍后重试");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissHUD();
                    showDialog("开始游戏失败,请稍后重试");
                }
            });
        }
    }

    /**
     * The balance is checked again before payGame. After payment the cached account is reduced by
     * the room cost, with both coin values floored at 0. For example, 5 available coins and a cost
     * of 8 leave 0. A null account response calls back a failure.
     */
    private void payAndStart(final RoomInfo roomInfo, final int isInLimit, final PayAndStartCallback callback) {
        if (AccountManager.getInstance().isLogin()) {
            ServiceManager.getInstance().getAccount(new Response.Listener<AccountInfo>() {
                @Override
                public void onResponse(AccountInfo response) {
                    if (response != null) {
                        AccountManager.getInstance().setAccountInfo(response);
                        if (response.getAvailableCoins() >= roomInfo.getRoomCost()) {
                            // isInLimit from the ready notification is passed through to payGame
                            // unchanged.
                            GameManager.getInstance().payGame(roomInfo.getRoomId(), isInLimit, new ApiCallback<GameInfo>() {

                                @Override
                                public void onProgress(Object tag, int progress) {

                                }

                                @Override
                                public void onDataReceived(GameInfo gameInfo) {
                                    int availableCoins = AccountManager.getInstance().getAccountInfo().getAvailableCoins();
                                    int coins = AccountManager.getInstance().getAccountInfo().getCoins();
                                    availableCoins -= roomInfo.getRoomCost();
                                    coins -= roomInfo.getRoomCost();
                                    if (availableCoins < 0) {
                                        availableCoins = 0;
                                    }
                                    if (coins < 0) {
                                        coins = 0;
                                    }
                                    AccountManager.getInstance().getAccountInfo().setAvailableCoins(availableCoins);
                                    AccountManager.getInstance().getAccountInfo().setCoins(coins);
                                    AccountManager.getInstance().setAccountInfo(AccountManager.getInstance().getAccountInfo());
                                    callback.onResult(true, "", gameInfo);
                                }

                                @Override
                                public void onException(int errno, String msg) {
                                    callback.onResult(false, "上机失败,请稍后重试", null);
                                }
                            });
                        } else {
                            callback.onResult(false, "没有足够的娃娃币,请充值", null);
                        }
                    } else {
                        callback.onResult(false, "上机失败,请稍后重试", null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onResult(false, "请检查网络,上机失败", null);
                }
            });
        } else {
            // Without a login, the callback fails at once and no network request is made.
            callback.onResult(false, "请先登录,上机失败", null);
        }
    }

    /**
     * Same as the two-argument form, with a callback that only logs the send result.
     */
    private boolean sendCustomCommand(Command.CommandBase commandBase) {
        return sendCustomCommand(commandBase, new IZegoCustomCommandCallback() {
            @Override
            public void onSendCustomCommand(int i, String s) {
                LogUtil.d(TAG, "i=" + i + "s=" + s);
            }
        });
    }

    /**
     * Serializes with Jsons, encrypts with AESCoder and the shared key, and sends to mAuthorUser
     * only. It returns false only when there is no control user or no command. If serializing,
     * encrypting or sending throws, the exception is printed and the method still returns true.
     */
    private boolean sendCustomCommand(Command.CommandBase commandBase, final IZegoCustomCommandCallback cb) {
        boolean success = true;
        if (mAuthorUser != null && commandBase != null) {
            try {
                String cmd = Jsons.toJson(commandBase);
                cmd = AESCoder.encrypt(cmd, UrlConstants.CMD_SECRET_KEY);
                mZegoLiveRoom.sendCustomCommand(new ZegoUser[]{mAuthorUser}, cmd, cb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * success is true only together with the GameInfo from payGame. On false, gameInfo is null and
     * errMsg is a message meant for the user.
     */
    public interface PayAndStartCallback {
        void onResult(boolean success, String errMsg, GameInfo gameInfo);
    }

    /**
     * Routes MSG_PLAY_TIMER to onPlayTimer and reports it as handled. Any other message returns
     * false, so the Handler's own handleMessage receives it.
     */
    class MessageHandler implements Handler.Callback {
        public static final int MSG_PLAY_TIMER = 256;

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY_TIMER: {
                    onPlayTimer();
                    return true;
                }
            }
            return false;
        }
    }
}
