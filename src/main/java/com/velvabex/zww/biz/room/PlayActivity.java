/*
 * Runs the room screen of a remote claw-machine game. It shows up to two live video streams of the
 * machine, a chat strip, the current player and queue, and the controls to apply, confirm, steer
 * and grab. Control messages are JSON custom commands encrypted with AESCoder and exchanged with
 * one peer user (mAuthorUser) through ZegoLiveRoom. Incoming ones are decrypted in
 * handleRecvCustomCommand and dispatched by their cmd number; each handler edits the shared
 * statusDetailInfo and playSessionId, then calls updateViews to redraw. A turn goes apply, apply
 * response (session stored), ready notification, pay and confirm, confirm response (countdown
 * starts), moves and grab, and finally a result notification that may offer another turn. The
 * session id is also saved in shared preferences per room and user, so reopening the screen can
 * resume a turn that is still running.
 */
package com.velvabex.zww.biz.room;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import butterknife.OnClick;
import butterknife.OnTouch;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velvabex.zwsrv.app.model.AccountInfo;
import com.velvabex.zwsrv.app.model.Command;
import com.velvabex.zwsrv.app.model.GameInfo;
import com.velvabex.zwsrv.app.model.GamePlayerInfo;
import com.velvabex.zwsrv.app.model.GamePlayerUserName;
import com.velvabex.zwsrv.app.model.GameRoomStatusDetailInfo;
import com.velvabex.zwsrv.app.model.RoomChatTextMessage;
import com.velvabex.zwsrv.app.model.RoomInfo;
import com.velvabex.zww.biz.BaseActivity;
import com.velvabex.zww.biz.bill.RechargeActivity;
import com.velvabex.zww.data.ApiCallback;
import com.velvabex.zww.data.UrlConstants;
import com.velvabex.zww.data.ZegoApiManager;
import com.velvabex.zww.data.ZegoStream;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.data.impl.GameManager;
import com.velvabex.zww.data.impl.ServiceManager;
import com.velvabex.zww.eventbus.BaseEvent;
import com.velvabex.zww.eventbus.EventAccountChange;
import com.velvabex.zww.util.AESCoder;
import com.velvabex.zww.util.CommonUtils;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.util.LogUtil;
import com.velvabex.zww.util.SharePrefsManager;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for provideLayout, showHUD, dismissHUD, isFinished, showSoftKeyBoard,
 * hideKeyBoard and the onMessageEvent hook; all state below lives for one visit to one room.
 */
public class PlayActivity extends BaseActivity {

    private static final String TAG = "PlayActivity";

    /**
     * Keys for responseCommandMap and reqCommandMap. Each entry remembers the session id of the
     * last notification of one kind, or the last request of one kind, so a repeat for the same
     * session can be told apart from a new one.
     */
    final static String kCommandGameReadyNotification = "kCommandGameReadyNotification";
    final static String kApplyCommandKey = "kApplyCommandKey";
    final static String kCancelApplyCommandKey = "kCancelApplyCommandKey";
    final static String kGameResultReplyCommandKey = "kGameResultReplyCommandKey";
    final static String kGameConfirmCommandKey = "kGameConfirmCommandKey";
    /**
     * Cap on kept chat messages. Every append trims from the front until at most 8 remain, while
     * setMessages draws only the newest five of them.
     */
    public final static int kMaxTextMessageListCount = 8;

    @BindView(R.id.game_status_layout)
    View mGameLayout;
    @BindView(R.id.chat_layout)
    View mChatLayout;
    @BindView(R.id.avatar_layout)
    View mAvatarLayout;
    @BindView(R.id.apply_layout)
    View mApplyLayout;

    @BindView(R.id.tv_room_user_count)
    TextView mTvRoomUserCount;
    @BindView(R.id.left_time_lbl)
    TextView mLeftTimeLbl;
    @BindView(R.id.start_btn)
    View mStartBtn;
    @BindView(R.id.apply_btn)
    View mApplyBtn;
    @BindView(R.id.apply_btn_text_lbl)
    TextView mApplyBtnTextLbl;
    @BindView(R.id.cancel_apply_btn)
    View mCancelApplyBtn;
    @BindView(R.id.cancel_apply_btn_text_lbl)
    TextView mCancelApplyBtnTextLbl;

    @BindView(R.id.game_avatar)
    SimpleDraweeView mGameAvatarView;
    @BindView(R.id.game_name)
    TextView mGameNameView;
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
    @BindView(R.id.rechange)
    View mRechange;
    @BindView(R.id.message)
    View mMessageView;
    @BindView(R.id.current_pay)
    TextView mCurrentPayView;
    @BindView(R.id.left_pay)
    TextView mLeftPayView;
    @BindView(R.id.person1)
    TextView mPersonView1;
    @BindView(R.id.person2)
    TextView mPersonView2;
    @BindView(R.id.person3)
    TextView mPersonView3;
    @BindView(R.id.avatar1)
    SimpleDraweeView avatar1;
    @BindView(R.id.avatar2)
    SimpleDraweeView avatar2;
    @BindView(R.id.avatar3)
    SimpleDraweeView avatar3;
    @BindView(R.id.play_left)
    ImageView mPlayLeftView;
    @BindView(R.id.play_right)
    ImageView mPlayRightView;
    @BindView(R.id.play_up)
    ImageView mPlayUpView;
    @BindView(R.id.play_down)
    ImageView mPlayDownView;

    @BindView(R.id.textureview1)
    TextureView mTextureView1;
    @BindView(R.id.textureview2)
    TextureView mTextureView2;

    @BindView(R.id.chat_edittext)
    EditText mChatView;

    @BindView(R.id.root)
    ScrollView scrollView;

    @BindView(R.id.rlyt_control_pannel)
    View mRlytControlPannel;

    @BindView(R.id.send)
    Button mSendBtn;

    @BindView(R.id.ibtn_switch_camera)
    View mIbtnSwitchCamera;


    @BindView(R.id.grab_btn)
    ImageView mGrabBtn;
    @BindView(R.id.game_person_layout)
    ViewGroup mGamePersonLayout;
    @BindView(R.id.game_message_layout)
    ViewGroup mGameMessageLayout;
    @BindView(R.id.game_status)
    TextView mGameStatusView;


    /**
     * Position 0 plays into mTextureView1 and any later position into mTextureView2 (see
     * constructStream); code reading position 1 checks the size first.
     */
    List<ZegoStream> mListStream = new ArrayList<>();

    List<ZegoUserState> mUsersChangeList = new ArrayList<>();
    /**
     * Chat history shared by the IM callback, the command handlers and onSend, oldest first.
     */
    List<RoomChatTextMessage> mMessageList = new ArrayList<>();

    /**
     * Single engine taken from the ZegoApiManager singleton when the activity is constructed;
     * every callback and send on this screen goes through it.
     */
    ZegoLiveRoom mZegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();

    /**
     * Peer user built from the intent extras. Custom commands are sent only to this user, and
     * incoming commands are handled only when their userID equals its userID.
     */
    ZegoUser mAuthorUser;

    RoomInfo mRoom;


    /**
     * One-based number of the stream on screen: 1 for mListStream[0], 2 for mListStream[1], and 0
     * until startPlay or switchCamera shows one.
     */
    int currentVisibleStreamIndex = 0;

    /**
     * When true, a ready notification pays and confirms at once; when false, GamePlayConfirmDialog
     * asks first. The start button and the play-again path set it, the apply button clears it.
     */
    boolean isStartGameDirectly = false;

    /**
     * Seconds granted for the turn. The ready notification sets it, or statusDetailInfo does on
     * resume, and onPlayTimer counts down against it.
     */
    int leftGameTime = 0;
    /**
     * 1 while the player is being offered another turn after a result, otherwise 0. It is sent in
     * the result reply and passed to doApply.
     */
    int continuePlay = 0;

    /**
     * Session id of this user's own turn, empty when there is none. It is compared
     * case-insensitively with player and notification session ids to decide whether an event
     * belongs to this user.
     */
    String playSessionId = "";

    /**
     * Handler(Callback) binds to the looper of the thread constructing the activity, so timer
     * ticks run onPlayTimer on the UI thread.
     */
    Handler mHandler = new Handler(new MessageHandler());

    /**
     * Holds the last confirm sent, under kGameConfirmCommandKey. Its presence marks a confirm that
     * is awaiting a response and lets a repeated ready notification resend it.
     */
    Map<String, Command.CommandBase> reqCommandMap = new HashMap<>();
    /**
     * Session id of the last handled apply response, ready notification and result notification,
     * each under its own key.
     */
    Map<String, String> responseCommandMap = new HashMap<>();

    GameResultSuccessDialog gameResultSuccessDialog;
    GameResultFailedDialog gameResultFailedDialog;

    boolean mIsPlayingStreamFromUltraSource;

    /**
     * Latest room snapshot: player, continue player, queue, users and counts. Handlers either
     * replace it or edit it in place, and updateViews renders it.
     */
    GameRoomStatusDetailInfo statusDetailInfo;

    /**
     * Preferences file that keeps the session id under spPlaySessionKey, so it survives leaving
     * and reopening the room.
     */
    SharePrefsManager prefsManager;

    /**
     * Packs the room, status snapshot, stream ids and peer user into extras for onCreate. onCreate
     * reads streamIDList and statusDetailInfo without null checks, so callers must supply both.
     */
    public final static void startActivity(Context context, RoomInfo room, GameRoomStatusDetailInfo statusDetailInfo, ArrayList<String> streamIDList, String userId, String userName) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("roomInfo", room);
        intent.putExtra("statusDetailInfo", statusDetailInfo);
        intent.putExtra("streamIDList", streamIDList);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    /**
     * One key per room and logged-in user; for example, room id 12 and user id 34 give
     * "room_12_34". It needs mRoom set and AccountManager holding user info.
     */
    private String spPlaySessionKey() {
        return "room_" + mRoom.getRoomId() + "_" + AccountManager.getInstance().getUserinfo().getUserId();
    }

    /**
     * Wall-clock seconds at the moment startPlayTimer ran. Remaining time is computed from it
     * rather than by counting ticks, so late ticks do not stretch the turn.
     */
    long playTimestamp;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Read first because spPlaySessionKey, initViews and updateViews all use mRoom.
        mRoom = (RoomInfo) getIntent().getSerializableExtra("roomInfo");

        statusDetailInfo = (GameRoomStatusDetailInfo) getIntent().getSerializableExtra("statusDetailInfo");


        // Each id becomes a ZegoStream tied to a texture view by its position. A third or later id
        // would share mTextureView2 with the second.
        ArrayList<String> streamIDList = (ArrayList<String>) getIntent().getSerializableExtra("streamIDList");
        for (int i = 0; i < streamIDList.size(); i++) {
            mListStream.add(constructStream(i, streamIDList.get(i)));
        }

        String userId = getIntent().getStringExtra("userId");
        String userName = getIntent().getStringExtra("userName");

        mAuthorUser = new ZegoUser();
        mAuthorUser.userID = userId;
        mAuthorUser.userName = userName;

        String spName = "kawaji_play_session";

        prefsManager = new SharePrefsManager(spName);

        String spKey = spPlaySessionKey();

        // Resume check: a stored session id that equals the current player's session means this
        // user's turn is still running. In that case the countdown restarts from the server's
        // remaining time instead of waiting for a confirm response.
        playSessionId = prefsManager.getString(spKey, "");
        if (statusDetailInfo.getPlayer() != null &&
                statusDetailInfo.getPlayer().getSessionId() != null &&
                playSessionId != null &&
                statusDetailInfo.getPlayer().getSessionId().equalsIgnoreCase(playSessionId)) {
            leftGameTime = statusDetailInfo.getPlayerLeftTime();
            startPlayTimer(leftGameTime);
        }

        // Order matters: views are sized, then rendered from the snapshot, the balance is shown
        // and streams start. Only after that is the peer asked for fresh room info and the latest
        // chat, whose answers come back through onRecvCustomCommand.
        initViews();

        updateViews(statusDetailInfo);

        setCoins();

        startPlay();

        Command.CommandGetGameRoomInfo getGameRoomInfo = new Command.CommandGetGameRoomInfo();
        // These two requests call mZegoLiveRoom directly rather than sendCustomCommand, so the
        // Jsons text goes out without the AESCoder step. Their callbacks only log.
        mZegoLiveRoom.sendCustomCommand(new ZegoUser[]{mAuthorUser}, Jsons.toJson(getGameRoomInfo), new IZegoCustomCommandCallback() {
            @Override
            public void onSendCustomCommand(int i, String s) {
                LogUtil.d(TAG, "i=" + i + "s=" + s);
            }
        });

        Command.CommandRoomGetLatestMessage getLatestMessage = new Command.CommandRoomGetLatestMessage();

        mZegoLiveRoom.sendCustomCommand(new ZegoUser[]{mAuthorUser}, Jsons.toJson(getLatestMessage), new IZegoCustomCommandCallback() {
            @Override
            public void onSendCustomCommand(int i, String s) {
                LogUtil.d(TAG, "i=" + i + "s=" + s);
            }
        });

    }

    /**
     * Refreshes the balance label whenever an EventAccountChange arrives; other events are
     * ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof EventAccountChange) {
            setCoins();
        }
    }

    /**
     * Shows the cached available coins; the label is left as it was when no account info is
     * cached.
     */
    private void setCoins() {
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            mLeftPayView.setText("余额" + accountInfo.getAvailableCoins() + "币");
        }
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_play;
    }

    /**
     * Index 0 gets the video1_state strings and the first texture view; any other index gets the
     * video2_state strings and the second view.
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
     * Switches only when the target stream reports isPlaySuccess. For example, with index 1 (first
     * stream shown) and stream 1 playing, stream 0 is hidden, stream 1 is shown and the index
     * becomes 2. Index 0 or 2 takes the other branch and tries to bring stream 0 back.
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
        mIbtnSwitchCamera.setEnabled(false);

        // Both videos use the screen width minus CommonUtils.dip2px(this, 30), scaled to a 3:4
        // width-to-height frame. If dip2px returned 90 on a 1080-pixel-wide screen, the height
        // would be 990 × 4/3 = 1320.
        float height = getResources().getDisplayMetrics().widthPixels - CommonUtils.dip2px(this, 30);

        height = height * (4.0f / 3.0f);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTextureView1.getLayoutParams();
        params.height = (int) height;
        mTextureView1.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mTextureView2.getLayoutParams();
        params2.height = (int) height;
        mTextureView2.setLayoutParams(params2);

        // Cost label, "本次花费N币"; updateViews rewrites it on every refresh.
        mCurrentPayView.setText("本次花费" + mRoom.getRoomCost() + "币");

        // Any touch on the scroll view closes the chat box. Returning true consumes the event, so
        // these touches never scroll the view.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                clickRoot();
                return true;
            }
        });
    }


    void startPlay() {

        // Player, room and IM callbacks are all registered before any stream starts playing below.
        mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int errCode, String streamID) {
                // A nonzero code marks the matching stream PlayFail, which isPlaySuccess and so
                // switchCamera respect; a zero code changes nothing here.
                if (errCode != 0) {
                    for (ZegoStream zegoStream : mListStream) {
                        if (zegoStream.getStreamID().equals(streamID)) {
                            zegoStream.setStreamSate(ZegoStream.StreamState.PlayFail);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoStreamQuality zegoStreamQuality) {
                // Only logs the quality level of a known stream; nothing on screen changes.
                for (ZegoStream zegoStream : mListStream) {
                    if (zegoStream.getStreamID().equals(streamID)) {
                        switch (zegoStreamQuality.quality) {
                            case 0:
                                LogUtil.d(TAG, "网络优秀");
                                break;
                            case 1:
                                LogUtil.d(TAG, "网络流畅");
                                break;
                            case 2:
                                LogUtil.d(TAG, "网络缓慢");
                                break;
                            case 3:
                                LogUtil.d(TAG, "网络拥堵");
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                }
            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                // The first frame-size report is what marks a stream PlaySuccess and shows it. It
                // does this without hiding the other stream or updating currentVisibleStreamIndex.
                for (ZegoStream zegoStream : mListStream) {
                    if (zegoStream.getStreamID().equals(streamID)) {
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
                // Accepts a command only while the activity is alive, only from the peer user, and
                // only for this room's id as mapped by ZegoApiManager.getRoomId. Empty content is
                // dropped before decryption.
                if (!PlayActivity.this.isFinished() && mAuthorUser != null && userID.equals(mAuthorUser.userID) && mRoom != null && ZegoApiManager.getInstance().getRoomId(mRoom.getRoomId()).equals(roomID)) {
                    if (!TextUtils.isEmpty(content)) {
                        handleRecvCustomCommand(content);
                    }
                }
            }

        });

        mZegoLiveRoom.setZegoIMCallback(new IZegoIMCallback() {
            @Override
            public void onUserUpdate(ZegoUserState[] zegoUserStates, int updateType) {
                LogUtil.d(TAG, "ooo===" + updateType);
            }

            @Override
            public void onRecvRoomMessage(String roomid, ZegoRoomMessage[] zegoRoomMessages) {
                LogUtil.d(TAG, "ooo===" + roomid);
                if (!PlayActivity.this.isFinished()) {
                    if (zegoRoomMessages != null) {
                        for (ZegoRoomMessage roomMessage : zegoRoomMessages) {
                            GamePlayerInfo playerInfo = new GamePlayerInfo();
                            playerInfo.setUserID(roomMessage.fromUserID);
                            playerInfo.setUserName(roomMessage.fromUserName);
                            RoomChatTextMessage textMessage = new RoomChatTextMessage();
                            textMessage.setType(roomMessage.messageType);
                            textMessage.setContent(roomMessage.content);
                            textMessage.setPlayer(playerInfo);
                            PlayActivity.this.mMessageList.add(textMessage);
                        }
                    }
                    while (PlayActivity.this.mMessageList.size() > kMaxTextMessageListCount) {
                        PlayActivity.this.mMessageList.remove(0);
                    }
                    PlayActivity.this.setMessages();
                }
            }

            @Override
            public void onRecvConversationMessage(String userId, String userName, ZegoConversationMessage zegoConversationMessage) {
                LogUtil.d(TAG, "ooo===" + userId);
            }

            @Override
            public void onUpdateOnlineCount(String roomid, int count) {
                LogUtil.d(TAG, "onUpdateOnlineCount:" + roomid + " " + count);
            }
        });


        // Set before playing and reset to 0 in back() when leaving the room.
        ZegoLiveRoom.setConfig("prefer_play_ultra_source=1");

        // A stream is played only when it has a non-empty id, so an empty entry never reaches
        // playStream.
        if (mListStream.size() > 0) {
            if (mListStream.get(0).getStreamID() != null && mListStream.get(0).getStreamID().length() > 0) {
                mListStream.get(0).playStream(0);
            }
        }

        if (mListStream.size() > 1) {
            if (mListStream.get(1).getStreamID() != null && mListStream.get(1).getStreamID().length() > 0) {
                mListStream.get(1).playStream(0);
            }
        }

        // Runs straight after playStream, so a stream counts here only if isPlaySuccess is already
        // true. Otherwise onVideoSizeChangedTo shows it later.
        if (mListStream.size() > 0 && mListStream.get(0).isPlaySuccess()) {
            mListStream.get(0).show();
            currentVisibleStreamIndex = 1;
        } else if (mListStream.size() > 1 && mListStream.get(1).isPlaySuccess()) {
            mListStream.get(1).show();
            currentVisibleStreamIndex = 2;
        }


    }

    /**
     * Removes any queued tick first, so at most one is ever pending. Example: leftGameTime 30
     * started at t=1000 s. At t=1012 the label shows 18s and another tick is queued. At t=1031,
     * elapsed 31 > 30, so the label shows 0s, a grab is sent automatically, the views refresh and
     * no further tick is queued.
     */
    void onPlayTimer() {
        mHandler.removeMessages(MessageHandler.MSG_PLAY_TIMER);

        long now = System.currentTimeMillis() / 1000;
        if (now - playTimestamp > leftGameTime) {
            mLeftTimeLbl.setText("0s");
            doGrab();
            updateViews(statusDetailInfo);
        } else {
            long leftTime = leftGameTime - (now - playTimestamp);
            mLeftTimeLbl.setText(leftTime + "s");
            mHandler.sendEmptyMessageDelayed(MessageHandler.MSG_PLAY_TIMER, 1000);
        }
    }

    /**
     * Restarts the countdown from now. With leftTime 0 or less, no tick is queued, so the label
     * just shows that value and no automatic grab happens.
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
    }

    /**
     * Decrypts with the same key sendCustomCommand uses, reads the integer field cmd, and has Gson
     * parse the whole text again into the matching Command class. Unknown cmd values are ignored.
     * Any decryption or parsing error is only printed and leaves state untouched.
     */
    void handleRecvCustomCommand(String content) {
        try {
            String decryptedContent = AESCoder.decrypt(content, UrlConstants.CMD_SECRET_KEY);
            JSONObject jsonObject = new JSONObject(decryptedContent);
            int cmd = jsonObject.optInt("cmd");
            Gson gson = new Gson();
            switch (cmd) {
                case Command.CMD_GAME_ROOM_UPDATE_NOTIFICATION: {
                    Command.CommandGameRoomUpdateNotification gameRoomUpdateNotification = gson.fromJson(decryptedContent, Command.CommandGameRoomUpdateNotification.class);
                    handleGameRoomUpdateNotification(gameRoomUpdateNotification);
                    break;
                }
                case Command.CMD_GAME_READY_NOTIFICATION: {
                    Command.CommandGameReadyNotification gameReadyNotification = gson.fromJson(decryptedContent, Command.CommandGameReadyNotification.class);
                    handleGameReadyNotification(gameReadyNotification);
                    break;
                }
                case Command.CMD_GAME_CONFIRM_RESPONSE: {
                    Command.CommandGameConfirmResponse gameConfirmResponse = gson.fromJson(decryptedContent, Command.CommandGameConfirmResponse.class);
                    handleGameConfirmResponse(gameConfirmResponse);
                    break;
                }
                case Command.CMD_GAME_RESULT_NOTIFICATION: {
                    Command.CommandGameResultNotification gameResultNotification = gson.fromJson(decryptedContent, Command.CommandGameResultNotification.class);
                    handleGameResultNotification(gameResultNotification);
                    break;
                }
                case Command.CMD_APPLY_RESPONSE: {
                    Command.CommandApplyResponse applyResponse = gson.fromJson(decryptedContent, Command.CommandApplyResponse.class);
                    handleApplyResponse(applyResponse);

                    break;
                }
                case Command.CMD_CANCEL_APPLY_RESPONSE: {
                    Command.CommandCancelApplyResponse cancelApplyResponse = gson.fromJson(decryptedContent, Command.CommandCancelApplyResponse.class);
                    handleCancelApplyResponse(cancelApplyResponse);
                    break;
                }
                case Command.CMD_GET_GAME_ROOM_INFO_RESPONSE: {
                    Command.CommandGetGameRoomInfoResponse getGameRoomInfoResponse = gson.fromJson(decryptedContent, Command.CommandGetGameRoomInfoResponse.class);
                    handleGetGameRoomInfoResponse(getGameRoomInfoResponse);
                    break;
                }
                case Command.CMD_ROOM_GET_LATEST_MESSAGE_RESPONSE: {
                    Command.CommandRoomGetLatestMessageResponse roomGetLatestMessageResponse = gson.fromJson(decryptedContent, Command.CommandRoomGetLatestMessageResponse.class);
                    handleRoomGetLatestMessageResponse(roomGetLatestMessageResponse);
                    break;
                }

                case Command.CMD_ROOM_CHAT_MESSAGE: {
                    Command.CommandRoomChatMessage roomChatMessage = gson.fromJson(decryptedContent, Command.CommandRoomChatMessage.class);
                    handleRoomChatMessage(roomChatMessage);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A room update replaces the whole snapshot, discarding any local queue edits made by the
     * apply, cancel or decline paths.
     */
    private void handleGameRoomUpdateNotification(Command.CommandGameRoomUpdateNotification gameRoomUpdateNotification) {
        if (gameRoomUpdateNotification != null && gameRoomUpdateNotification.getData() != null) {
            Command.CommandRoomUpdateNotificationData data = gameRoomUpdateNotification.getData();
            statusDetailInfo = data.getStatusDetailInfo();
            this.updateViews(statusDetailInfo);
        }
    }

    /**
     * Same replacement as a room update; this is the answer to the request sent from onCreate.
     */
    private void handleGetGameRoomInfoResponse(Command.CommandGetGameRoomInfoResponse getGameRoomInfoResponse) {
        if (getGameRoomInfoResponse != null && getGameRoomInfoResponse.getData() != null) {
            Command.CommandGetGameRoomInfoResponseData data = getGameRoomInfoResponse.getData();
            statusDetailInfo = data.getStatusDetailInfo();
            this.updateViews(statusDetailInfo);
        }
    }

    /**
     * Replaces the history rather than appending, then keeps the newest entries; for example, 10
     * received messages leave the last 8.
     */
    private void handleRoomGetLatestMessageResponse(Command.CommandRoomGetLatestMessageResponse getLatestMessageResponse) {
        if (getLatestMessageResponse != null && getLatestMessageResponse.getData() != null && getLatestMessageResponse.getData().getTextMessageList() != null) {
            mMessageList.clear();
            mMessageList.addAll(getLatestMessageResponse.getData().getTextMessageList());
            while (mMessageList.size() > kMaxTextMessageListCount) {
                mMessageList.remove(0);
            }
            this.setMessages();
        }
    }

    /**
     * A single pushed chat message is appended, trimmed to the cap and drawn.
     */
    private void handleRoomChatMessage(Command.CommandRoomChatMessage roomChatMessage) {
        if (roomChatMessage != null && roomChatMessage.getData() != null && roomChatMessage.getData().getTextMessage() != null) {
            mMessageList.add(roomChatMessage.getData().getTextMessage());
            while (mMessageList.size() > kMaxTextMessageListCount) {
                mMessageList.remove(0);
            }
            this.setMessages();
        }
    }


    /**
     * Any cancel response clears the session, both in memory and in preferences, without looking
     * at the command. The first queue entry for this user is removed from a copy, and the copy
     * then replaces the snapshot's list.
     */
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

    /**
     * Applies only to a response that names this user and carries a session id; anything else
     * returns before the HUD is dismissed.
     */
    private void handleApplyResponse(Command.CommandApplyResponse command) {
        Command.CommandApplyResponseData data = command.getData();
        if (data == null || data.getPlayer() == null || data.getPlayer().getUserID() == null || data.getSessionId() == null) {
            return;
        } else if (!data.getPlayer().getUserID().equalsIgnoreCase(ZegoApiManager.getInstance().getUserId())) {
            return;
        }
        dismissHUD();
        // The same session id arriving again is ignored, so a repeated response neither re-adds
        // the user nor rewrites preferences.
        String sessionIdTemp = responseCommandMap.get(kApplyCommandKey);
        if (sessionIdTemp != null && sessionIdTemp.equalsIgnoreCase(data.getSessionId())) {

        } else {
            responseCommandMap.put(kApplyCommandKey, (data.getSessionId() != null ? data.getSessionId() : ""));
            // Only result 0 stores the session, in memory and under the per-room preference key,
            // and puts the user in the local queue if absent. Other results just record the
            // session id.
            if (data.getResult() == 0) {
                playSessionId = data.getSessionId();
                prefsManager.putString(spPlaySessionKey(), data.getSessionId());
                boolean exist = false;
                for (GamePlayerInfo playerInfo : statusDetailInfo.getQueue()) {
                    if (playerInfo.getUserID() != null && playerInfo.getUserID().equalsIgnoreCase(ZegoApiManager.getInstance().getUserId())) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    List<GamePlayerInfo> queue = new ArrayList<>();
                    if (statusDetailInfo.getQueue() != null && statusDetailInfo.getQueue().size() > 0) {
                        queue.addAll(statusDetailInfo.getQueue());
                    }
                    GamePlayerInfo playerInfo = new GamePlayerInfo();
                    playerInfo.setUserID(ZegoApiManager.getInstance().getUserId());
                    playerInfo.setUserName(ZegoApiManager.getInstance().getUsername());
                    // Index 1 puts this user at the head of the local queue and any other value at
                    // the tail; the next room update replaces the whole list anyway.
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

    /**
     * Reacts only to notifications for this user's own session. Every accepted one, repeats
     * included, is acknowledged with a GameReadyReply first.
     */
    private void handleGameReadyNotification(Command.CommandGameReadyNotification command) {
        if (command.getSessionId() == null || this.playSessionId == null || !command.getSessionId().equalsIgnoreCase(playSessionId)) {
            return;
        }

        Command.CommandGameReadyReply commandGameReadyReply = new Command.CommandGameReadyReply(this.playSessionId);
        sendCustomCommand(commandGameReadyReply);

        String sessionIdTemp = responseCommandMap.get(kCommandGameReadyNotification);
        if (sessionIdTemp != null && sessionIdTemp.equalsIgnoreCase(command.getSessionId())) {
            // repeated notification for the same session: resend the pending confirm
            if (playSessionId != null && playSessionId.equalsIgnoreCase(command.getSessionId())) {
                if (reqCommandMap.get(kGameConfirmCommandKey) != null) {
                    sendCustomCommand(reqCommandMap.get(kGameConfirmCommandKey));
                }
            }
        } else {
            // First notification for this session: record it, then take the granted seconds and
            // the isInLimit flag, defaulting both to 0 when data is missing.
            responseCommandMap.put(kCommandGameReadyNotification, (command.getSessionId() != null ? command.getSessionId() : ""));

            Command.CommandGameReadyNotificationData data = command.getData();
            leftGameTime = (data != null ? data.getGameTime() : 0);
            int isInLimit = (data != null ? data.getIsInLimit() : 0);

            // The confirm starts as a decline (confirm 0, gameId 0); only a successful payment
            // turns it into confirm 1 with the paid game id.
            Command.CommandGameConfirm commandGameConfirm = new Command.CommandGameConfirm(this.playSessionId);
            Command.CommandGameConfirmData confirmData = new Command.CommandGameConfirmData();
            confirmData.setConfirm(0);
            confirmData.setGameId(0);
            commandGameConfirm.setData(confirmData);

            // Dropped so that a confirm response belonging to an earlier round is ignored until
            // the new confirm is stored.
            reqCommandMap.remove(kGameConfirmCommandKey);

            // The start button and play-again pay straight away; the apply path asks through a
            // dialog first.
            if (isStartGameDirectly) {
                showHUD("");
                payAndStart(mRoom, isInLimit, new PayAndStartCallback() {
                    @Override
                    public void onResult(boolean success, String errMsg, GameInfo gameInfo) {
                        if (success) {
                            // On success the HUD stays up; handleGameConfirmResponse dismisses it
                            // once the peer answers.
                            commandGameConfirm.getData().setGameId(gameInfo.getGameId());
                            commandGameConfirm.getData().setConfirm(1);
                            sendCustomCommand(commandGameConfirm);
                            reqCommandMap.put(kGameConfirmCommandKey, commandGameConfirm);
                        } else {
                            // Payment failed: the error is shown, the decline is sent and kept for
                            // resending, and the user is removed from the local queue. The current
                            // player is blanked if it carries this session, so updateViews drops
                            // the play controls.
                            dismissHUD();
                            showHUD(errMsg == null ? "" : errMsg, 1000);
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
                            if (playSessionId != null && statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getSessionId() != null && playSessionId.equalsIgnoreCase(statusDetailInfo.getPlayer().getSessionId())) {
                                statusDetailInfo.getPlayer().setUserID("");
                                statusDetailInfo.getPlayer().setUserName("");
                            }
                            PlayActivity.this.updateViews(statusDetailInfo);
                        }
                    }
                });
            } else {
                // Same payment and failure handling as the direct path; declining the dialog goes
                // straight to the decline branch below.
                GamePlayConfirmDialog gamePlayConfirmDialog = new GamePlayConfirmDialog(this, new GamePlayConfirmDialog.Listener() {
                    @Override
                    public void onConfirm(boolean confirm) {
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
                                        showHUD(errMsg == null ? "" : errMsg, 1000);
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
                                        if (playSessionId != null && statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getSessionId() != null && playSessionId.equalsIgnoreCase(statusDetailInfo.getPlayer().getSessionId())) {
                                            statusDetailInfo.getPlayer().setUserID("");
                                            statusDetailInfo.getPlayer().setUserName("");
                                        }
                                        PlayActivity.this.updateViews(statusDetailInfo);
                                    }
                                }
                            });
                        } else {
                            // User declined: send confirm 0, keep it for resending, remove the
                            // user from the local queue and blank the player if it is this
                            // session.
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

                            if (playSessionId != null && statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getSessionId() != null && playSessionId.equalsIgnoreCase(statusDetailInfo.getPlayer().getSessionId())) {
                                statusDetailInfo.getPlayer().setUserID("");
                                statusDetailInfo.getPlayer().setUserName("");
                            }
                            PlayActivity.this.updateViews(statusDetailInfo);
                        }
                    }
                });
                gamePlayConfirmDialog.show();
            }

        }

    }

    /**
     * Acts only while a confirm is pending, and clears it so a duplicate response is ignored. An
     * errorCode above 0 shows a machine-fault message. Otherwise the countdown starts with the
     * seconds from the ready notification. Missing data clears the pending confirm without
     * starting the timer.
     */
    private void handleGameConfirmResponse(Command.CommandGameConfirmResponse command) {
        if (reqCommandMap.get(kGameConfirmCommandKey) != null) {
            reqCommandMap.remove(kGameConfirmCommandKey);
            dismissHUD();

            if (command.getData() != null) {
                if (command.getData().getErrorCode() > 0) {
                    showHUD("机器可能有故障了，无法开始游戏", 1000);
                } else {
                    startPlayTimer(leftGameTime);
                }
            }
        }
    }

    /**
     * The reply defaults to continuePlay 0 and is filled in according to which case applies.
     */
    private void handleGameResultNotification(Command.CommandGameResultNotification command) {
        Command.CommandGameResultReply commandGameResultReply = new Command.CommandGameResultReply();
        commandGameResultReply.setData(new Command.CommandGameResultReplyData());
        commandGameResultReply.getData().setContinuePlay(0);

        String sessionIdTemp = responseCommandMap.get(kGameResultReplyCommandKey);

        // Repeated result for an already handled session: resend the reply with the current
        // continuePlay, but only if it is this user's session.
        if (sessionIdTemp != null && command.getSessionId() != null && sessionIdTemp.equalsIgnoreCase(command.getSessionId())) {
            if (command.getSessionId().equalsIgnoreCase(playSessionId)) {
                commandGameResultReply.getData().setContinuePlay(continuePlay);
                sendCustomCommand(commandGameResultReply);
            }
        } else {
            // First result for this session. For this user's own turn, continuePlay becomes 1 and
            // the play-again dialog replaces any earlier one. The reply sent right after the
            // dialog opens carries 1; a later choice to stop sends a second reply carrying 0.
            responseCommandMap.put(kGameResultReplyCommandKey, (command.getSessionId() != null ? command.getSessionId() : ""));
            if (command.getSessionId().equalsIgnoreCase(playSessionId)) {
                stopPlayTimer();
                this.continuePlay = 1;

                if (this.gameResultFailedDialog != null) {
                    this.gameResultFailedDialog.dismiss();
                }

                this.gameResultFailedDialog = new GameResultFailedDialog(this, new GameResultFailedDialog.Listener() {
                    @Override
                    public void onAgain(boolean again) {
                        if (again) {
                            // Compares against the cached account balance. Enough coins calls
                            // doApply with continuePlay 1 and sets isStartGameDirectly, so the
                            // next ready notification pays without asking.
                            int leftCoins = AccountManager.getInstance().getAccountInfo().getAvailableCoins();
                            if (leftCoins >= mRoom.getRoomCost()) {
                                gameResultFailedDialog = null;
                                PlayActivity.this.isStartGameDirectly = true;

                                PlayActivity.this.updateViews(statusDetailInfo);
                                PlayActivity.this.doApply(PlayActivity.this.continuePlay);

                            } else {
                                // Not enough coins: behaves like declining, then shows a recharge
                                // prompt.
                                gameResultFailedDialog = null;
                                PlayActivity.this.isStartGameDirectly = false;

                                PlayActivity.this.continuePlay = 0;
                                commandGameResultReply.getData().setContinuePlay(0);
                                sendCustomCommand(commandGameResultReply);

                                if (playSessionId != null && statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getSessionId() != null && playSessionId.equalsIgnoreCase(statusDetailInfo.getPlayer().getSessionId())) {
                                    statusDetailInfo.getPlayer().setUserID("");
                                    statusDetailInfo.getPlayer().setUserName("");
                                }
                                playSessionId = "";

                                PlayActivity.this.updateViews(statusDetailInfo);
                                PlayActivity.this.showHUD("没有足够的娃娃币,请充值", 1000);
                            }

                        } else {
                            // Declined: send continuePlay 0, blank the current player if it is
                            // this session, and forget the session so updateViews stops showing
                            // the play controls.
                            gameResultFailedDialog = null;
                            PlayActivity.this.isStartGameDirectly = false;

                            PlayActivity.this.continuePlay = 0;
                            commandGameResultReply.getData().setContinuePlay(0);
                            sendCustomCommand(commandGameResultReply);
                            if (playSessionId != null && statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getSessionId() != null && playSessionId.equalsIgnoreCase(statusDetailInfo.getPlayer().getSessionId())) {
                                statusDetailInfo.getPlayer().setUserID("");
                                statusDetailInfo.getPlayer().setUserName("");
                            }
                            playSessionId = "";

                            PlayActivity.this.updateViews(statusDetailInfo);
                        }
                    }
                });
                this.gameResultFailedDialog.show();
                updateViews(statusDetailInfo);
                commandGameResultReply.getData().setContinuePlay(this.continuePlay);
                sendCustomCommand(commandGameResultReply);
            } else {
                // Someone else's result only resets continuePlay and redraws.
                this.continuePlay = 0;
                this.updateViews(statusDetailInfo);
            }
        }
    }

    /**
     * Renders a snapshot in three steps: counts, current player and avatar strip first, then which
     * control set to show, and finally the success-dialog override. It reads getQueue() without a
     * null check in the non-player branch, so snapshots must carry a queue.
     */
    void updateViews(GameRoomStatusDetailInfo statusDetailInfo) {
        mTvRoomUserCount.setText(statusDetailInfo.getTotalCount() + "人在房间");

        if (statusDetailInfo.getPlayer() != null && !TextUtils.isEmpty(statusDetailInfo.getPlayer().getUserName())) {
            mGameLayout.setVisibility(View.VISIBLE);
            setUserInfo(mGameAvatarView, mGameNameView, statusDetailInfo.getPlayer());
        } else {
            mGameLayout.setVisibility(View.GONE);
        }

        // The avatar strip lists room users minus the current player, matched by id ignoring case;
        // with no current player, all users are listed.
        List<GamePlayerInfo> roomUsers = new ArrayList<>();

        if (statusDetailInfo.getUsers() != null && statusDetailInfo.getUsers().size() > 0) {
            if (statusDetailInfo.getPlayer() != null && !TextUtils.isEmpty(statusDetailInfo.getPlayer().getUserID())) {
                for (GamePlayerInfo playerInfo : statusDetailInfo.getUsers()) {
                    if (playerInfo.getUserID() == null || !playerInfo.getUserID().equalsIgnoreCase(statusDetailInfo.getPlayer().getUserID())) {
                        roomUsers.add(playerInfo);
                    }
                }
            } else {
                roomUsers.addAll(statusDetailInfo.getUsers());
            }
        }
        this.updateRoomUsers(roomUsers);

        mCurrentPayView.setText("本次花费" + mRoom.getRoomCost() + "币");

        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            mLeftPayView.setText("余额" + accountInfo.getAvailableCoins() + "币");
        }

        // This user's own turn, known by matching session ids: show the countdown and direction
        // and grab controls, and hide the cost, balance and queue buttons.
        if (playSessionId != null && statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getSessionId() != null && statusDetailInfo.getPlayer().getSessionId().length() > 0
                && playSessionId.equalsIgnoreCase(statusDetailInfo.getPlayer().getSessionId())) {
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
            // True when this user heads the queue and either no player and no continue player is
            // set, or the player is this user. In that case visibility is left exactly as the
            // previous call set it.
            boolean isAboutToPlay = false;
            if (statusDetailInfo.getQueue().size() > 0 && statusDetailInfo.getQueue().get(0).getUserID() != null) {
                if (statusDetailInfo.getQueue().get(0).getUserID().equalsIgnoreCase(ZegoApiManager.getInstance().getUserId()) && statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getUserID() != null && statusDetailInfo.getPlayer().getUserID().length() == 0 && statusDetailInfo.getContinuePlayer() != null && statusDetailInfo.getContinuePlayer().getUserID() != null && statusDetailInfo.getContinuePlayer().getUserID().length() == 0) {
                    isAboutToPlay = true;
                } else if (statusDetailInfo.getQueue().get(0).getUserID().equalsIgnoreCase(ZegoApiManager.getInstance().getUserId()) && statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getUserID() != null && statusDetailInfo.getPlayer().getUserID().length() > 0) {
                    if (statusDetailInfo.getPlayer().getUserID().equalsIgnoreCase(ZegoApiManager.getInstance().getUserId())) {
                        isAboutToPlay = true;
                    }
                }
            }
            if (isAboutToPlay) {
                ;
            } else {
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

                // Someone is queued, playing or continuing, so a queue button is shown with a
                // count of people ahead; an empty room shows the start button instead.
                if (statusDetailInfo.getQueue().size() > 0 ||
                        (statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getUserID() != null && statusDetailInfo.getPlayer().getUserID().length() > 0) ||
                        (statusDetailInfo.getContinuePlayer() != null && statusDetailInfo.getContinuePlayer().getUserID() != null && statusDetailInfo.getContinuePlayer().getUserID().length() > 0)) {
                    //判断player是否在queue中
                    boolean playerIsInQueue = false;
                    boolean continuePlayerIsInQueue = false;
                    if (statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getUserID() != null && statusDetailInfo.getPlayer().getUserID().length() > 0) {
                        for (GamePlayerInfo playerInfo : statusDetailInfo.getQueue()) {
                            if (playerInfo.getUserID().equalsIgnoreCase(statusDetailInfo.getPlayer().getUserID())) {
                                playerIsInQueue = true;
                                break;
                            }
                        }
                    }
                    if (statusDetailInfo.getContinuePlayer() != null && statusDetailInfo.getContinuePlayer().getUserID() != null && statusDetailInfo.getContinuePlayer().getUserID().length() > 0) {
                        for (GamePlayerInfo playerInfo : statusDetailInfo.getQueue()) {
                            if (playerInfo.getUserID().equalsIgnoreCase(statusDetailInfo.getContinuePlayer().getUserID())) {
                                continuePlayerIsInQueue = true;
                                break;
                            }
                        }
                    }
                    // Position of this user in the queue, or -1 when absent.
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

                        // A player who is not in the queue, while the continue player is not
                        // queued either, counts as one more ahead. For example, queue [A, me] with
                        // player P outside the queue shows 1 + 1 = 2 ahead.
                        if (statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getUserID() != null && statusDetailInfo.getPlayer().getUserID().length() > 0 && !playerIsInQueue && !continuePlayerIsInQueue) {
                            index = index + 1;
                        }
                        mCancelApplyBtnTextLbl.setText("前面" + index + "人");
                    } else {
                        mCancelApplyBtn.setVisibility(View.GONE);
                        mApplyBtn.setVisibility(View.VISIBLE);
                        mStartBtn.setVisibility(View.GONE);
                        // Not queued: the count ahead is the queue length, plus the outside player
                        // under the same rule. For example, queue [A, B] with P playing shows 3.
                        int count = statusDetailInfo.getQueue().size();

                        if (statusDetailInfo.getPlayer() != null && statusDetailInfo.getPlayer().getUserID() != null && statusDetailInfo.getPlayer().getUserID().length() > 0 && !playerIsInQueue && !continuePlayerIsInQueue) {
                            count = count + 1;
                        }

                        this.mApplyBtnTextLbl.setText("前面" + count + "人");
                    }
                } else {
                    mCancelApplyBtn.setVisibility(View.GONE);
                    mApplyBtn.setVisibility(View.GONE);
                    mStartBtn.setVisibility(View.VISIBLE);
                }
            }
        }

        if (this.gameResultFailedDialog != null) {

        }

        mIbtnSwitchCamera.setVisibility(View.VISIBLE);
        // While a success dialog is held, every control is hidden whatever the branches above
        // chose.
        if (this.gameResultSuccessDialog != null) {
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
     * Shows at most the last three users, the last one in avatar3. For example, five users u0..u4
     * put u4 in avatar3, u3 in avatar2 and u2 in avatar1; with one user, only avatar3 appears.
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
                    setUserInfo(avatar3, null, info);
                } else if (i == users.size() - 2) {
                    avatar2.setVisibility(View.VISIBLE);
                    setUserInfo(avatar2, null, info);
                } else if (i == users.size() - 3) {
                    avatar1.setVisibility(View.VISIBLE);
                    setUserInfo(avatar1, null, info);
                }
            }
        }
    }

    /**
     * The user name field holds JSON parsed into GamePlayerUserName, which supplies the avatar URI
     * and the nickname. When the avatar is empty a placeholder image is used, and when the name is
     * empty or cannot be parsed the views are left untouched.
     */
    private void setUserInfo(SimpleDraweeView simpleDraweeView, TextView name, GamePlayerInfo playerInfo) {
        String user = playerInfo.getUserName();
        if (!TextUtils.isEmpty(user)) {
            GamePlayerUserName playerUser = Jsons.fromJson(user, GamePlayerUserName.class);
            if (playerUser != null) {
                if (!TextUtils.isEmpty(playerUser.getAvatar())) {
                    simpleDraweeView.setImageURI(playerUser.getAvatar());
                } else {
                    simpleDraweeView.setImageResource(R.drawable.chat_picture_holder);
                }
                if (name != null) {
                    name.setText(playerUser.getNickName());
                }
            }
        }
    }

    /**
     * Walks from the newest message and fills message5 down to message1, stopping after five. For
     * example, with 8 messages, indices 7..3 land in views 5..1 and index 2 stops the loop. Views
     * not reached keep their previous text.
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
     * Only the leading name is coloured; the ": " separator and the content keep the default
     * colour.
     */
    private SpannableString getMessageText(String name, String content) {
        SpannableString textStr = new SpannableString(name + ": " + content);
        textStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_main)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textStr;
    }

    /**
     * Removing the pending tick stops onPlayTimer from sending a grab or touching views after the
     * screen closes, and clearing the callbacks lets the shared engine drop this screen.
     */
    @Override
    public void finish() {
        super.finish();
        mHandler.removeMessages(MessageHandler.MSG_PLAY_TIMER);
        mZegoLiveRoom.setZegoLivePlayerCallback(null);
        mZegoLiveRoom.setZegoRoomCallback(null);
        mZegoLiveRoom.setZegoIMCallback(null);
    }

    @OnClick(R.id.back)
    void back() {
        // With the chat box open, back only closes it; otherwise leaving needs confirmation.
        if (mChatLayout.getVisibility() == View.VISIBLE) {
            clickRoot();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage("正在游戏中，确定要离开吗？").setTitle("提示").setPositiveButton("离开", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Undoes the source preference set in startPlay, stops both streams, stops
                    // publishing and logs out of the room before finishing.
                    ZegoLiveRoom.setConfig("prefer_play_ultra_source=0");

                    for (ZegoStream zegoStream : mListStream) {

                        zegoStream.stopPlayStream();
                    }

                    mZegoLiveRoom.stopPublishing();
                    mZegoLiveRoom.logoutRoom();
                    dialog.dismiss();
                    finish();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
            dialog.show();
        }
    }

    @OnClick(R.id.rechange)
    void rechange() {
        RechargeActivity.startActivity(this);
    }

    @OnClick(R.id.chat)
    void chat() {
        // Opens the chat box and raises the keyboard on the input field; clickRoot reverses both
        // and clears the text.
        mChatLayout.setVisibility(View.VISIBLE);
        showSoftKeyBoard(this, mChatView);
    }

    void clickRoot() {
        hideKeyBoard();
        mChatView.setText("");
        mChatLayout.setVisibility(View.GONE);
    }

    /**
     * Text must be 1 to 25 UTF-16 units, otherwise a toast explains the limit. The message is
     * added to the local list only after the send callback reports errorCode 0, while the chat box
     * closes immediately without waiting.
     */
    @OnClick(R.id.send)
    void onSend() {
        final String content = mChatView.getText().toString();
        if (content != null && content.length() > 0) {
            if (content.length() <= 25) {
                mZegoLiveRoom.sendRoomMessage(1, 1, 2, content, new IZegoRoomMessageCallback() {
                    @Override
                    public void onSendRoomMessage(int errorCode, String roomId, long messageId) {
                        if (errorCode == 0) {
                            RoomChatTextMessage textMessage = new RoomChatTextMessage();
                            textMessage.setContent(content);
                            GamePlayerInfo playerInfo = new GamePlayerInfo();
                            playerInfo.setUserID(ZegoApiManager.getInstance().getUserId());
                            playerInfo.setUserName(ZegoApiManager.getInstance().getUsername());
                            textMessage.setPlayer(playerInfo);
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
                ToastUtil.show(this, "最多只能输入25个字符");
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Joins the queue without paying up front: the ready notification will ask through a dialog,
     * and continuePlay is reset to 0.
     */
    @OnClick(R.id.apply_btn)
    void onApply() {
        showHUD("");
        this.isStartGameDirectly = false;
        this.continuePlay = 0;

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
     * Applies like onApply but marks the turn to be paid and confirmed at once when ready.
     */
    @OnClick(R.id.start_btn)
    void onStartBtn() {
        showHUD("");
        isStartGameDirectly = true;
        continuePlay = 0;
        doApply(0);
    }

    /**
     * Pressing sends a move and lifting, cancelling or leaving sends a stop. Returning true
     * consumes ACTION_DOWN, which Android requires for the later up event to reach this handler.
     */
    @OnTouch(R.id.play_left)
    boolean goLeft(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            sendCustomCommand(new Command.CommandMoveLeft(playSessionId != null ? playSessionId : ""));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            sendCustomCommand(new Command.CommandMoveStop(playSessionId != null ? playSessionId : ""));
        }
        return true;
    }

    @OnTouch(R.id.play_right)
    boolean goRight(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            sendCustomCommand(new Command.CommandMoveRight(playSessionId != null ? playSessionId : ""));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            sendCustomCommand(new Command.CommandMoveStop(playSessionId != null ? playSessionId : ""));
        }
        return true;
    }

    @OnTouch(R.id.play_up)
    boolean goForward(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            sendCustomCommand(new Command.CommandMoveForward(playSessionId != null ? playSessionId : ""));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            sendCustomCommand(new Command.CommandMoveStop(playSessionId != null ? playSessionId : ""));
        }
        return true;
    }


    @OnTouch(R.id.play_down)
    boolean goBack(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            sendCustomCommand(new Command.CommandMoveBackward(playSessionId != null ? playSessionId : ""));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            sendCustomCommand(new Command.CommandMoveStop(playSessionId != null ? playSessionId : ""));
        }
        return true;
    }

    @OnClick(R.id.grab_btn)
    void onGrab() {
        doGrab();
    }

    /**
     * Uses an empty session id when none is held; also called automatically when the countdown
     * runs out.
     */
    private void doGrab() {
        sendCustomCommand(new Command.CommandGrab(playSessionId != null ? playSessionId : ""));
    }

    /**
     * Refreshes the account from the server before applying, so the coin check uses the current
     * balance. The apply carries the current session id (possibly empty) and the continuePlay
     * flag. Nothing is sent when mAuthorUser is null.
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
                        int leftCoins = response.getAvailableCoins();
                        if (leftCoins >= mRoom.getRoomCost()) {
                            Command.CommandApplyData commandApplyData = new Command.CommandApplyData();
                            commandApplyData.setContinuePlay(continuePlay);
                            commandApplyData.setConfig("");

                            Command.CommandApply commandApply = new Command.CommandApply(playSessionId != null ? playSessionId : "");
                            commandApply.setData(commandApplyData);
                            boolean result = sendCustomCommand(commandApply, new IZegoCustomCommandCallback() {
                                @Override
                                public void onSendCustomCommand(int errorCode, String roomId) {
                                    if (errorCode != 0) {
                                        showHUD("开始游戏失败,请稍后重试", 1000);
                                    }
                                }
                            });
                            // False comes back only when there is no peer user or no command; send
                            // errors arrive through the callback instead.
                            if (!result) {
                                showHUD("开始游戏失败,请稍后重试", 1000);
                            }

                        } else {
                            showHUD("账户没有足够的娃娃币，请充值", 1000);
                        }
                    } else {
                        showHUD("开始游戏失败,请稍后重试", 1000);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissHUD();
                    showHUD("开始游戏失败,请稍后重试", 1000);
                }
            });

        }
    }

    /**
     * Called once per payAndStart attempt with either the paid GameInfo or a message to show.
     */
    public interface PayAndStartCallback {
        void onResult(boolean success, String errMsg, GameInfo gameInfo);
    }

    /**
     * Requires a logged-in account, refreshes the balance, checks it against the room cost and
     * then pays through GameManager. Each failure reports a different message: not logged in,
     * network error, too few coins, or a failed payment.
     */
    private void payAndStart(final RoomInfo roomInfo, final int isInLimit, final PayAndStartCallback callback) {
        if (AccountManager.getInstance().isLogin()) {
            ServiceManager.getInstance().getAccount(new Response.Listener<AccountInfo>() {
                @Override
                public void onResponse(AccountInfo response) {
                    if (response != null) {
                        AccountManager.getInstance().setAccountInfo(response);
                        int leftCoins = response.getAvailableCoins();
                        if (leftCoins >= roomInfo.getRoomCost()) {

                            GameManager.getInstance().payGame(roomInfo.getRoomId(), isInLimit, new ApiCallback<GameInfo>() {
                                @Override
                                public void onDataReceived(GameInfo data) {
                                    // Deducts the room cost locally from both balances, clamped at
                                    // zero, instead of refetching. For example, available 15 with
                                    // cost 20 becomes 0, and coins 50 becomes 30.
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

                                    callback.onResult(true, "", data);
                                }

                                @Override
                                public void onProgress(Object id, int progress) {

                                }

                                @Override
                                public void onException(int code, String reason) {
                                    callback.onResult(false, "上机失败,请稍后重试", null);
                                }
                            });


                        } else {
                            callback.onResult(false, "没有足够的娃娃币,请充值", null);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onResult(false, "请检查网络,上机失败", null);
                }
            });
        } else {
            callback.onResult(false, "请先登录,上机失败", null);
        }
    }


    /**
     * Same send with a callback that only logs the result.
     */
    private boolean sendCustomCommand(Command.CommandBase command) {
        return sendCustomCommand(command, new IZegoCustomCommandCallback() {
            @Override
            public void onSendCustomCommand(int i, String s) {
                LogUtil.d(TAG, "i=" + i + "s=" + s);
            }
        });
    }

    /**
     * Serializes with Jsons, encrypts with AESCoder using the shared command key, and sends only
     * to mAuthorUser. Encryption or send exceptions are printed and still return true.
     */
    private boolean sendCustomCommand(Command.CommandBase command, IZegoCustomCommandCallback callback) {
        boolean success = true;
        if (mAuthorUser != null && command != null) {
            try {
                String content = Jsons.toJson(command);
                //加密
                content = AESCoder.encrypt(content, UrlConstants.CMD_SECRET_KEY);
                mZegoLiveRoom.sendCustomCommand(new ZegoUser[]{mAuthorUser}, content, callback);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Routes the timer message to onPlayTimer and reports any other message as unhandled.
     */
    class MessageHandler implements Handler.Callback {

        /**
         * The only message id this handler uses; startPlayTimer, onPlayTimer and finish all remove
         * or post it by this value.
         */
        public static final int MSG_PLAY_TIMER = 0x100;

        @Override
        public boolean handleMessage(Message message) {
            boolean handled = false;
            switch (message.what) {
                case MSG_PLAY_TIMER:
                    onPlayTimer();
                    handled = true;
                    break;
            }

            return handled;
        }
    }
}
