/*
 * One message of the notice list: type 10 recharge, 20 share, 30 shipping, 40 system; the text and
 * the time in epoch milliseconds.
 */
package com.velvabex.zwsrv.app.model;

public class NoticeInfo {
    private int type;
    private String content;
    private long createTime;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
