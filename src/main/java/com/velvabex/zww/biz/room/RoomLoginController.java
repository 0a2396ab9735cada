/*
 * Logs the user into a game room in stages and reports the outcome through Listener. login fetches
 * room details and stops at an offline or maintenance room. doLogin then installs a room callback,
 * joins the live room, and collects the stream ids and the publisher of the first stream. It sends
 * that publisher an encrypted room-info request, and an encrypted status command arriving in the
 * room callback completes the login. Every path that reports a result nulls mListener afterwards,
 * so at most one result goes out. A progress HUD stays up meanwhile, and cancelling it logs out of
 * the room and reports failure.
 */
package com.velvabex.zww.biz.room;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.velvabex.zwsrv.app.model.Command;
import com.velvabex.zwsrv.app.model.GameRoomStatusDetailInfo;
import com.velvabex.zwsrv.app.model.RoomInfo;
import com.velvabex.zww.biz.main.ZegoRoomCallback;
import com.velvabex.zww.data.ApiCallback;
import com.velvabex.zww.data.UrlConstants;
import com.velvabex.zww.data.ZegoApiManager;
import com.velvabex.zww.data.impl.GameManager;
import com.velvabex.zww.util.AESCoder;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.util.ToastUtil;
import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;

import java.util.ArrayList;

import org.json.JSONObject;

public class RoomLoginController {

    /**
     * Assigned only after the room has passed the offline and maintenance checks.
     */
    RoomInfo roomInfo;
    GameRoomStatusDetailInfo statusDetailInfo;
    Activity mContext;
    /**
     * After a join that finds a publisher, this holds exactly two entries: the main stream at
     * index 0 and the "_2" stream at index 1, with an empty string where no such stream exists.
     */
    ArrayList<String> streamIDList = new ArrayList<>();
    /**
     * Taken from the first stream in the join result; it stays null when the room has no streams,
     * and the login then fails.
     */
    ZegoUser mAuthorUser;

    KProgressHUD mKProgressHUD;
    /**
     * Set to null once a result is reported; every reporting path checks it first.
     */
    Listener mListener;

    public RoomLoginController(Activity context, Listener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * On success, opens RoomActivity with the gathered data; on failure, it does nothing beyond
     * the toasts the controller shows. Nothing here holds the controller; only its pending
     * callbacks refer to it.
     */
    public static void login(final Activity context, int roomId) {

        RoomLoginController loginController = new RoomLoginController(context, new Listener() {
            @Override
            public void onLoginResult(boolean success, RoomInfo roomInfo, GameRoomStatusDetailInfo statusDetailInfo, ArrayList<String> streamIDList, String authorUserID, String authorUserName) {
                if (success) {
                    RoomActivity.startActivity(context, roomInfo, statusDetailInfo, streamIDList, authorUserID, authorUserName);
                }
            }
        });

        loginController.login(roomId);
    }

    /**
     * Only hides the HUD; it leaves mListener and the installed room callback as they are.
     */
    public void cleanup() {
        dismissHUD();
    }

    public void login(int roomId) {
        // An empty message creates the HUD without a label.
        showHUD("");
        GameManager.getInstance().getRoomDetail(roomId, new ApiCallback<RoomInfo>() {
            @Override
            public void onDataReceived(RoomInfo data) {
                // Cancelling the progress dialog has already reported the login's end.
                if (null == mListener) {
                    return;
                }
                // The offline check runs before the maintenance check; both hide the HUD, show a
                // toast and report failure.
                if (data.isOffline()) {
                    dismissHUD();
                    ToastUtil.show(mContext, "房间已下线");
                    if (null != mListener) {
                        mListener.onLoginResult(false, null, null, null, "", "");
                        mListener = null;
                    }
                    return;
                }

                if (data.isMaintStatus()) {
                    dismissHUD();
                    ToastUtil.show(mContext, data.maintStatusString());
                    if (null != mListener) {
                        mListener.onLoginResult(false, null, null, null, "", "");
                        mListener = null;
                    }
                    return;
                }

                roomInfo = data;
                doLogin(roomInfo);
            }

            @Override
            public void onProgress(Object tag, int progress) {
            }

            // Hides the HUD and shows the server's message, or a default one when it is empty;
            // nothing reaches mListener on this path.
            @Override
            public void onException(int code, String message) {
                dismissHUD();
                ToastUtil.show(mContext, message != null && message.length() > 0 ? message : "房间登录失败");
            }
        });
    }

    void doLogin(final RoomInfo roomInfo) {
        // The callback is installed before loginRoom, so commands that arrive right after joining
        // are caught. It replaces whatever callback the shared live-room object held before.
        ZegoApiManager.getInstance().getZegoLiveRoom().setZegoRoomCallback(new ZegoRoomCallback(new ZegoRoomCallback.Listener() {
            @Override
            public void handleDisconnect(int errorCode, String roomId) {
                dismissHUD();
                ZegoApiManager.getInstance().getZegoLiveRoom().logoutRoom();
                ToastUtil.show(mContext, "房间登录失败");
                if (null != mListener) {
                    mListener.onLoginResult(false, null, null, null, "", "");
                    mListener = null;
                }
            }

            @Override
            public void handleCustomCommand(String utfFromUserID, String utfFromUserName, String utfContent, String utfRoomID) {
                // Only commands addressed to this room's id, compared without regard to case, are
                // handled; commands for any other room are ignored.
                if (utfRoomID != null && utfRoomID.compareToIgnoreCase(ZegoApiManager.getInstance().getRoomId(roomInfo.getRoomId())) == 0) {
                    try {
                        // Payloads are encrypted with the same key used for the outgoing request.
                        // A decryption or JSON failure goes to the catch block, which only logs
                        // it, so no result is reported and the HUD stays up.
                        String content = AESCoder.decrypt(utfContent, UrlConstants.CMD_SECRET_KEY);
                        JSONObject json = new JSONObject(content);
                        // optInt returns 0 when the "cmd" field is absent or is not a number.
                        int type = json.optInt("cmd");

                        Gson gson = new Gson();
                        switch (type) {
                            // room info response
                            case Command.CMD_GET_GAME_ROOM_INFO_RESPONSE: {
                                dismissHUD();
                                Command.CommandGetGameRoomInfoResponse cmd = gson.fromJson(content, Command.CommandGetGameRoomInfoResponse.class);
                                if (cmd != null
                                        && cmd.getData() != null) {
                                    statusDetailInfo = cmd.getData().getStatusDetailInfo();
                                    if (null != mListener) {
                                        // The publisher's id and name fall back to empty strings
                                        // when they are missing.
                                        mListener.onLoginResult(true, roomInfo, statusDetailInfo, streamIDList, mAuthorUser != null && mAuthorUser.userID != null ? mAuthorUser.userID : "", mAuthorUser != null && mAuthorUser.userName != null ? mAuthorUser.userName : "");
                                        mListener = null;
                                    }
                                }
                            }
                            break;
                            // room update notification
                            case Command.CMD_GAME_ROOM_UPDATE_NOTIFICATION: {
                                dismissHUD();
                                Command.CommandGameRoomUpdateNotification cmd = gson.fromJson(content, Command.CommandGameRoomUpdateNotification.class);
                                if (cmd != null
                                        && cmd.getData() != null) {
                                    statusDetailInfo = cmd.getData().getStatusDetailInfo();
                                    if (null != mListener) {
                                        mListener.onLoginResult(true, roomInfo, statusDetailInfo, streamIDList, mAuthorUser != null && mAuthorUser.userID != null ? mAuthorUser.userID : "", mAuthorUser != null && mAuthorUser.userName != null ? mAuthorUser.userName : "");
                                        mListener = null;
                                    }
                                }
                            }
                            // The update case has no break and falls into default, which only
                            // breaks, so it has no further effect.
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
        // A false return means the join could not be started; that case is handled after the call,
        // without a logout.
        boolean result = ZegoApiManager.getInstance().getZegoLiveRoom().loginRoom(ZegoApiManager.getInstance().getRoomId(roomInfo.getRoomId()), 2, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errCode, ZegoStreamInfo[] zegoStreamInfos) {
                if (0 == errCode) {

                    String utfStreamID = "";
                    String utfStreamID2 = "";
                    // A stream id ending in "_2" fills the second slot and any other id fills the
                    // first; when several ids match, the last one wins. For example, "abc" and
                    // "abc_2" give ["abc", "abc_2"].
                    for (ZegoStreamInfo streamInfo : zegoStreamInfos) {
                        // streams ending in "_2" are the second camera
                        if (streamInfo.streamID.endsWith("_2")) {
                            utfStreamID2 = streamInfo.streamID;
                        } else {
                            utfStreamID = streamInfo.streamID;
                        }
                        if (mAuthorUser == null) {
                            mAuthorUser = new ZegoUser();
                            mAuthorUser.userID = streamInfo.userID;
                            mAuthorUser.userName = streamInfo.userName;
                        }
                    }
                    streamIDList.clear();
                    streamIDList.add(utfStreamID == null ? "" : utfStreamID);
                    streamIDList.add(utfStreamID2 == null ? "" : utfStreamID2);

                    if (mAuthorUser != null) {
                        // The send and its failure handling run on the UI thread, where the HUD
                        // and the toasts are updated.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The request is serialized to JSON and then encrypted with the
                                // key that handleCustomCommand uses to decrypt replies.
                                Command.CommandGetGameRoomInfo cmd = new Command.CommandGetGameRoomInfo();
                                String json = Jsons.toJson(cmd);
                                try {
                                    json = AESCoder.encrypt(json, UrlConstants.CMD_SECRET_KEY);
                                    // Success here only means the command went out; the login
                                    // completes when the reply reaches handleCustomCommand.
                                    // Failure can show up as a false return or as a nonzero status
                                    // in the callback, and both paths log out and report failure.
                                    boolean result = ZegoApiManager.getInstance().getZegoLiveRoom().sendCustomCommand(new ZegoUser[]{mAuthorUser}, json, new IZegoCustomCommandCallback() {
                                        @Override
                                        public void onSendCustomCommand(int status, String utfRoomID) {
                                            if (0 != status) {
                                                ZegoApiManager.getInstance().getZegoLiveRoom().logoutRoom();
                                                dismissHUD();
                                                ToastUtil.show(mContext, "房间登录失败");
                                                if (null != mListener) {
                                                    mListener.onLoginResult(false, null, null, null, "", "");
                                                    mListener = null;
                                                }
                                            }
                                        }
                                    });
                                    if (!result) {
                                        ZegoApiManager.getInstance().getZegoLiveRoom().logoutRoom();
                                        dismissHUD();
                                        ToastUtil.show(mContext, "房间登录失败");
                                        if (null != mListener) {
                                            mListener.onLoginResult(false, null, null, null, "", "");
                                            mListener = null;
                                        }
                                    }
                                } catch (Exception e) {
                                    // An encryption failure is only logged; no result is reported
                                    // and the HUD remains until it is cancelled.
                                    e.printStackTrace();
                                }
                            }
                        });
                        return;
                    } else {
                        // A join that returns no streams leaves no publisher to ask, so the
                        // controller logs out and reports failure.
                        ZegoApiManager.getInstance().getZegoLiveRoom().logoutRoom();
                        dismissHUD();
                        ToastUtil.show(mContext, "房间登录失败");
                        if (null != mListener) {
                            mListener.onLoginResult(false, null, null, null, "", "");
                            mListener = null;
                        }
                    }
                } else {
                    // A nonzero join error code is reported to the user with the room-offline
                    // message.
                    ZegoApiManager.getInstance().getZegoLiveRoom().logoutRoom();
                    dismissHUD();
                    ToastUtil.show(mContext, "房间已下线");
                    if (null != mListener) {
                        mListener.onLoginResult(false, null, null, null, "", "");
                        mListener = null;
                    }
                }
            }
        });
        if (!result) {
            dismissHUD();
            ToastUtil.show(mContext, "房间登录失败");
            if (null != mListener) {
                mListener.onLoginResult(false, null, null, null, "", "");
                mListener = null;
            }
        }
    }

    /**
     * Does nothing while the activity is finishing. An existing HUD is re-shown rather than
     * rebuilt, so the label is set only when the HUD is created.
     */
    void showHUD(final String message) {
        if (mContext.isFinishing()) {
            return;
        }
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(mContext)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(message == null || message.length() <= 0 ? null : message)
                    .setCancellable(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Hiding the HUD and clearing the field first makes the later
                            // dismissHUD call a no-op; the cancel then logs out and reports
                            // failure.
                            mKProgressHUD.dismiss();
                            mKProgressHUD = null;
                            ZegoApiManager.getInstance().getZegoLiveRoom().logoutRoom();
                            dismissHUD();
                            if (null != mListener) {
                                mListener.onLoginResult(false, null, null, null, "", "");
                                mListener = null;
                            }
                        }
                    })
                    .show();
        } else if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.show();
        }
    }

    void dismissHUD() {
        // The field is cleared only when the HUD was showing; a hidden HUD is kept, and showHUD
        // shows it again.
        if (mKProgressHUD != null && mKProgressHUD.isShowing()) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    /**
     * On failure, the room, status and stream list are null and both author strings are empty; on
     * success, the author strings are the publisher's id and name or empty strings.
     */
    public interface Listener {
        void onLoginResult(boolean success,
                           RoomInfo roomInfo,
                           GameRoomStatusDetailInfo statusDetailInfo,
                           ArrayList<String> streamIDList,
                           String authorUserID,
                           String authorUserName);
    }
}
