/*
 * Entry to WeChat pay and share (through the WeChat stand-in). Each answer is posted on EventBus
 * as an EventWeixinAuth of type WX_PAY or WX_SHARE with errCode ERR_OK, ERR_USER_CANCEL or
 * ERR_FAILED.
 */
package com.velvabex.kawaji.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.velvabex.zww.eventbus.EventWeixinAuth;

import org.greenrobot.eventbus.EventBus;

import standin.wechat.WeChatStandIn;

public class WeixinManager {
    private static WeixinManager sInstance;

    public static synchronized WeixinManager getInstance() {
        if (sInstance == null) {
            sInstance = new WeixinManager();
        }
        return sInstance;
    }

    public void pay(String payParams) {
        WeChatStandIn.pay(payParams, new Answer(EventWeixinAuth.WX_PAY));
    }

    /** context, timeline and bitmap are not passed on: the stand-in only answers the share. */
    public void shareImage(Context context, boolean timeline, Bitmap bitmap) {
        WeChatStandIn.share(new Answer(EventWeixinAuth.WX_SHARE));
    }

    private static class Answer implements WeChatStandIn.Callback {
        private final int mType;

        Answer(int type) {
            mType = type;
        }

        @Override
        public void onResp(int errCode) {
            int code = errCode == WeChatStandIn.ERR_OK ? EventWeixinAuth.ERR_OK
                    : errCode == WeChatStandIn.ERR_USER_CANCEL ? EventWeixinAuth.ERR_USER_CANCEL
                    : EventWeixinAuth.ERR_FAILED;
            EventBus.getDefault().post(new EventWeixinAuth(mType, code));
        }
    }
}
