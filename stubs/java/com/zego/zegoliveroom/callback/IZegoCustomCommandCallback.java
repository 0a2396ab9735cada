/* Stand-in for the live-room SDK: result of sending a custom command. */
package com.zego.zegoliveroom.callback;

public interface IZegoCustomCommandCallback {
    void onSendCustomCommand(int status, String roomID);
}
