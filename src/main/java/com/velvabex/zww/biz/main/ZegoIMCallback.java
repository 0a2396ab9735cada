/*
 * Adapts the Zego room IM callback to a one-method Listener: only room messages are forwarded,
 * while user updates, conversation messages and online counts are ignored.
 */
package com.velvabex.zww.biz.main;

import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

public class ZegoIMCallback implements IZegoIMCallback {

    /**
     * May be null; the forward checks it first, so a null listener silently drops messages.
     */
    Listener mListener;

    public interface Listener {
        void onRecvRoomMessage(String roomId, ZegoRoomMessage[] messageList);
    }

    public ZegoIMCallback(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onUserUpdate(ZegoUserState[] userList, int updateType) {

    }

    @Override
    public void onRecvRoomMessage(String roomId, ZegoRoomMessage[] messageList) {
        if (mListener != null) {
            // Messages go on with their room id unchanged, so the listener must tell rooms apart
            // itself.
            mListener.onRecvRoomMessage(roomId, messageList);
        }
    }

    @Override
    public void onRecvConversationMessage(String fromUserId, String fromUserName, ZegoConversationMessage message) {

    }

    @Override
    public void onUpdateOnlineCount(String roomId, int count) {

    }
}
