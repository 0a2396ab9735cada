/*
 * One line of a coin or point log: the signed change, its type and description as text, the time
 * in epoch milliseconds and an optional image.
 */
package com.velvabex.zwsrv.app.model;

public class AccountLogInfo {
    private int changedNum;
    private String changedType;
    private String changedDesc;
    private long timestamp;
    private String imageUrl;

    public int getChangedNum() {
        return changedNum;
    }

    public String getChangedType() {
        return changedType;
    }

    public String getChangedDesc() {
        return changedDesc;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
