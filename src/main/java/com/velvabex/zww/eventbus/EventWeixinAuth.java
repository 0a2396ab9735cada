/*
 * Event carrying a request type from the WX_ constants, a result code from the ERR_ constants, and
 * a code string.
 */
package com.velvabex.zww.eventbus;

/**
 * wx_auth消息
 *
 */

public class EventWeixinAuth extends BaseEvent{
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = 1;
    public static final int ERR_FAILED = 2;

    /**
     * The type values start at 1 and overlap the ERR_ values, so the two constructor arguments
     * must not be swapped.
     */
    public static final int WX_PAY = 1;
    public static final int WX_LOGIN = 2;
    public static final int WX_SHARE = 3;

    public int errCode;
    public int type;
    public String code;

    public EventWeixinAuth(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }

    public EventWeixinAuth(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
        // Without a code, the field is an empty string, not null.
        this.code = "";
    }
}
