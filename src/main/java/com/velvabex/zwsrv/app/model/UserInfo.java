/*
 * A user's profile: id, nickname, avatar URL, own invitation code and the id of the user who
 * invited them (0 for none).
 */
package com.velvabex.zwsrv.app.model;

public class UserInfo {
    private int userId;
    private String nickName;
    private String avatar;
    private String invitationCode;
    private int invitorId;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public int getInvitorId() {
        return invitorId;
    }

    public void setInvitorId(int invitorId) {
        this.invitorId = invitorId;
    }
}
