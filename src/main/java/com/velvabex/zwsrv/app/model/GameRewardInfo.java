/*
 * One recent win: the winner's id, nickname and avatar, and the time in epoch milliseconds.
 */
package com.velvabex.zwsrv.app.model;

public class GameRewardInfo {
    private int userId;
    private String nickName;
    private String avatar;
    private long timestamp;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
