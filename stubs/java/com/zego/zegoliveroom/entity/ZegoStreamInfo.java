/* Stand-in for the live-room SDK: a stream published in a room and the user who owns it. */
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String streamID;
    public String userID;
    public String userName;
}
