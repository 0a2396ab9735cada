/*
 * Holds a player's ids and a `userName` string that itself contains JSON. The nickname and avatar
 * are decoded from that JSON again on every call, and the numeric user id is parsed from `userID`
 * rather than read from a stored field.
 */
package com.velvabex.zwsrv.app.model;

import android.text.TextUtils;

import com.velvabex.zww.util.Jsons;

import java.io.Serializable;

public class GamePlayerInfo implements Serializable {
    private int playerUserId;
    private String userID;
    private String userName;
    private String sessionId;

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns `""` when `userName` is null or empty, or when `Jsons.fromJson` returns null.
     * Otherwise it returns whatever `getNickName` on the decoded object gives.
     */
    public String getNickName() {
        if (!TextUtils.isEmpty(userName)) {
            GamePlayerUserName playerUser = Jsons.fromJson(userName, GamePlayerUserName.class);
            if (playerUser != null) {
                return playerUser.getNickName();
            }
        }
        return "";
    }

    /**
     * Parses `userName` the same way as `getNickName`, with the same `""` fallbacks.
     */
    public String getAvatar() {
        if (!TextUtils.isEmpty(userName)) {
            GamePlayerUserName playerUser = Jsons.fromJson(userName, GamePlayerUserName.class);
            if (playerUser != null) {
                return playerUser.getAvatar();
            }
        }
        return "";
    }
    
    public int getPlayerUserId() {
    	// Splits on underscores and parses the last part, so `"abc_42"` gives 42 and `"17"` gives
    	// 17. Trailing empty parts are dropped, so `"abc_"` parses `"abc"` and throws
    	// `NumberFormatException`. A null `userID` throws `NullPointerException`.
    	String[] buff = userID.split("_");
    	return Integer.parseInt(buff[buff.length-1]);
    }
}
