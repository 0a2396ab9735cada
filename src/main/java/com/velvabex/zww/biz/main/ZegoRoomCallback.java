/*
 * Forwards two Zego room events, disconnects and custom commands, to a Listener given in the
 * constructor, and ignores the rest: kick-outs, reconnects, temporary breaks and stream changes.
 */
package com.velvabex.zww.biz.main;

import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public class ZegoRoomCallback implements IZegoRoomCallback {

    /**
     * Package-visible and possibly null; each forward checks it, so a null listener drops the
     * event.
     */
    Listener mListener;

    public interface Listener {
        void handleDisconnect(int errorCode, String roomId);
        void handleCustomCommand(String userId, String userName, String content, String roomId);
    }

    public ZegoRoomCallback(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onKickOut(int reason, String roomId) {

    }

    @Override
    public void onDisconnect(int errorCode, String roomId) {
        if (mListener != null) {
            // The error code and room id reach handleDisconnect untouched; this class neither
            // retries nor logs.
            mListener.handleDisconnect(errorCode, roomId);
        }
    }

    @Override
    public void onReconnect(int errorCode, String roomId) {

    }

    @Override
    public void onTempBroken(int errorCode, String roomId) {

    }

    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomId) {

    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomId) {

    }

    @Override
    public void onRecvCustomCommand(String userId, String userName, String content, String roomId) {
        if (mListener != null) {
            mListener.handleCustomCommand(userId, userName, content, roomId);
        }
    }
}
