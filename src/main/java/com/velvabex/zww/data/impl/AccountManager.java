/*
 * Keeps the signed-in user's token, profile, counters and account info in memory, backed by
 * SharePrefsManager. Getters reload a value from prefs when the field is empty, and setters write
 * both the field and the pref. The profile and count refreshes fetch through ServiceManager and
 * store replies through the setters, which post EventAccountChange. The single instance subscribes
 * to EventBus and refetches the account after a weixin auth event of type 1 with errCode 0.
 */
package com.velvabex.zww.data.impl;

import android.text.TextUtils;

import com.velvabex.zwsrv.app.model.AccountInfo;
import com.velvabex.zwsrv.app.model.UserCount;
import com.velvabex.zwsrv.app.model.UserInfo;
import com.velvabex.zww.MyApplication;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.data.ZegoApiManager;
import com.velvabex.zww.eventbus.BaseEvent;
import com.velvabex.zww.eventbus.EventAccountChange;
import com.velvabex.zww.eventbus.EventWeixinAuth;
import com.velvabex.zww.util.SharePrefsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountManager {
    public static final String PREF_TOKEN = "token";
    public static final String PREF_USERINFO = "userinfo";
    public static final String PREF_COUNT = "usercount";
    public static final String PREF_ACCOUNT = "accountinfo";

    private AccountInfo mAccountInfo;
    private UserCount mUserCount;
    private UserInfo mUserInfo;
    private String mToken;
    private static AccountManager sInstance;

    private AccountManager() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void finalize() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lazy and unsynchronized. The constructor registers with EventBus, so the first call here
     * also starts the auth-event subscription.
     */
    public static AccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new AccountManager();
        }
        return sInstance;
    }

    /**
     * Logged in means a non-empty token. getToken falls back to prefs, so a stored token counts
     * after a restart.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * An empty field is treated as missing: after logout sets "", every call rereads the pref.
     */
    public String getToken() {
        if (TextUtils.isEmpty(mToken)) {
            mToken = SharePrefsManager.getInstance().getString(PREF_TOKEN);
        }
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
        SharePrefsManager.getInstance().putString(PREF_TOKEN, token);
    }

    /**
     * Changes only a profile that is already known. With no cached or stored user info the id is
     * dropped, and unlike setUserInfo no change event is posted.
     */
    public void setInviteId(int invitorId) {
        mUserInfo = getUserinfo();
        if (mUserInfo != null) {
            mUserInfo.setInvitorId(invitorId);
            SharePrefsManager.getInstance().setBean(PREF_USERINFO, mUserInfo);
        }
    }

    /**
     * 0 stands for no user. The update methods send it unchanged when no profile is cached.
     */
    public int getUserId() {
        return checkUserInfo() ? mUserInfo.getUserId() : 0;
    }

    /**
     * Posts a change event even for a null info, unlike setAccountInfo.
     */
    public void setUserInfo(UserInfo info) {
        mUserInfo = info;
        SharePrefsManager.getInstance().setBean(PREF_USERINFO, info);
        postEventChange();
    }

    public UserInfo getUserinfo() {
        return checkUserInfo() ? mUserInfo : null;
    }

    public void updateUserinfo() {
        ServiceManager.getInstance().getUserInfo(getUserId(), new DefaultCallback<UserInfo>(MyApplication.getContext()) {
            @Override
            protected void onDataSuccess(UserInfo data) {
                setUserInfo(data);
            }
        });
    }

    public String getUserName() {
        return checkUserInfo() ? mUserInfo.getNickName() : "";
    }
    public String getAvatar() {
        return checkUserInfo() ? mUserInfo.getAvatar() : "";
    }

    /**
     * Shared lazy loader: fills mUserInfo from prefs only while it is null. Callers use the result
     * to pick their defaults ("" or 0).
     */
    private boolean checkUserInfo() {
        if (mUserInfo == null) {
            mUserInfo = SharePrefsManager.getInstance().getBean(PREF_USERINFO, UserInfo.class);
        }
        return mUserInfo != null;
    }

    /**
     * A null info is ignored entirely: nothing is stored and no event is posted.
     */
    public void setAccountInfo(AccountInfo info) {
        if (info != null) {
            mAccountInfo = info;
            SharePrefsManager.getInstance().setBean(PREF_ACCOUNT, info);
            postEventChange();
        }
    }

    public AccountInfo getAccountInfo() {
        if (mAccountInfo == null) {
            mAccountInfo = SharePrefsManager.getInstance().getBean(PREF_ACCOUNT, AccountInfo.class);
        }
        return mAccountInfo;
    }

    /**
     * Passes no callback, unlike the other two updates, so nothing in this class stores the reply.
     */
    public void updateAccountInfo() {
        ServiceManager.getInstance().getAccount();
    }

    /**
     * A null reply keeps the cached counts but still posts a change event.
     */
    public void setUserCount(UserCount userCount) {
        if (userCount != null) {
            mUserCount = userCount;
            SharePrefsManager.getInstance().setBean(PREF_COUNT, mUserCount);
        }
        postEventChange();
    }

    public UserCount getUserCount() {
        if (mUserCount == null) {
           mUserCount = SharePrefsManager.getInstance().getBean(PREF_COUNT, UserCount.class);
        }
        return mUserCount;
    }

    public void updateUserCount() {
        ServiceManager.getInstance().getUserCount(getUserId(), new DefaultCallback<UserCount>(MyApplication.getContext()) {
            @Override
            protected void onDataSuccess(UserCount data) {
                setUserCount(data);
            }
        });
    }

    /**
     * Resets every field, so later getters go back to prefs, and calls clear on them. No change
     * event is posted. The Zego live-room SDK is also uninitialised here.
     */
    public void logout() {
        mToken = "";
        mUserInfo = null;
        mAccountInfo = null;
        mUserCount = null;
        SharePrefsManager.getInstance().clear();
        ZegoApiManager.getInstance().getZegoLiveRoom().unInitSDK();
    }

    /**
     * Starts three independent requests. They can finish in any order, and only the profile and
     * count replies are stored here.
     */
    public void updateAccountData() {
        updateUserinfo();
        updateUserCount();
        updateAccountInfo();
    }

    private void postEventChange() {
        EventBus.getDefault().post(new EventAccountChange());
    }

    /**
     * Delivered on the main thread. Events of other types, other auth types or non-zero error
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof EventWeixinAuth) {
            EventWeixinAuth weixinAuthEvent = (EventWeixinAuth)event;
            if (weixinAuthEvent.type == 1 && weixinAuthEvent.errCode == 0) {
                ServiceManager.getInstance().getAccount();
            }
        }
    }
}
