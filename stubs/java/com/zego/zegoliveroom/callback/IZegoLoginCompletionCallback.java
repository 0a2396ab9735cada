/* Stand-in for the live-room SDK: result of logging into a room, with the room's streams. */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    void onLoginCompletion(int errCode, ZegoStreamInfo[] streams);
}
