/*
 * The JSON held in a live-room user name: the player's nickname and avatar URL.
 */
package com.velvabex.zwsrv.app.model;

public class GamePlayerUserName {
    private String nickName;
    private String avatar;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
