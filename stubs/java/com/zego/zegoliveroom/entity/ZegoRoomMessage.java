/* Stand-in for the live-room SDK: a text message sent to a room. */
package com.zego.zegoliveroom.entity;

public class ZegoRoomMessage {
    public String fromUserID;
    public String fromUserName;
    public long messageID;
    public int messageType;
    public String content;
}
