/* Stand-in for the live-room SDK: result of sending a room message. */
package com.zego.zegoliveroom.callback.im;

public interface IZegoRoomMessageCallback {
    void onSendRoomMessage(int errorCode, String roomId, long messageId);
}
