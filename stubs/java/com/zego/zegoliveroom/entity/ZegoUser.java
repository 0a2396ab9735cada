/* Stand-in for the live-room SDK: a user addressed by a custom command. */
package com.zego.zegoliveroom.entity;

public class ZegoUser {
    public String userID;
    public String userName;
}
