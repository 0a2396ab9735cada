/*
 * Sends login, account, wallet, sign-in and notice calls through
 * Volley.getInstance().addHttpRequest and reports the results through ApiCallback listeners. The
 * three login forms share one success path: parse the token and the "user" object, store both in
 * AccountManager, then call ZegoApiManager.getInstance().initSDK before telling the caller.
 * Several methods also write results into AccountManager (account info, user counts, invite id),
 * and wawaToCoins posts game statuses on the default EventBus. The remaining methods forward the
 * typed result of their request class unchanged. Error listeners that take a callback pass the
 * VolleyError code and message to onException.
 */
package com.velvabex.zww.data.impl;

import com.google.gson.reflect.TypeToken;
import com.velvabex.zwsrv.app.model.AccountInfo;
import com.velvabex.zwsrv.app.model.AccountLogInfo;
import com.velvabex.zwsrv.app.model.CoinInfo;
import com.velvabex.zwsrv.app.model.GameStatusInfo;
import com.velvabex.zwsrv.app.model.NoticeInfo;
import com.velvabex.zwsrv.app.model.PayInfo;
import com.velvabex.zwsrv.app.model.PlatConfig;
import com.velvabex.zwsrv.app.model.UserCount;
import com.velvabex.zwsrv.app.model.UserInfo;
import com.velvabex.zww.data.ApiCallback;
import com.velvabex.zww.data.ZegoApiManager;
import com.velvabex.zww.data.request.BillRequest;
import com.velvabex.zww.data.request.GetAccountRequest;
import com.velvabex.zww.data.request.GetCoinsRequest;
import com.velvabex.zww.data.request.GetPointListRequest;
import com.velvabex.zww.data.request.GetRechangeListRequest;
import com.velvabex.zww.data.request.GetSignInStatus;
import com.velvabex.zww.data.request.GetUserCountRequest;
import com.velvabex.zww.data.request.GetUserInfoRequest;
import com.velvabex.zww.data.request.InputCodeRequest;
import com.velvabex.zww.data.request.LoginRequest;
import com.velvabex.zww.data.request.NoticeListRequest;
import com.velvabex.zww.data.request.PasswordLoginRequest;
import com.velvabex.zww.data.request.PayRequest;
import com.velvabex.zww.data.request.PlatConfigRequest;
import com.velvabex.zww.data.request.PointBuyCoinRequest;
import com.velvabex.zww.data.request.PointToCoinRequest;
import com.velvabex.zww.data.request.RechangeCoinsRequest;
import com.velvabex.zww.data.request.SignInRequest;
import com.velvabex.zww.data.request.SpendPointListRequest;
import com.velvabex.zww.data.request.TestLoginRequest;
import com.velvabex.zww.eventbus.EventGameStatus;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;
import com.velvabex.zww.volley.VolleyError;
import com.velvabex.zww.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceManager {

    /**
     * Single shared instance, created on the first getInstance call; the class keeps no other
     * fields.
     */
    private static ServiceManager sInstance;

    private ServiceManager() {

    }

    /**
     * Builds the instance on first use and returns the same one afterwards; the private
     * constructor leaves this as the only entry point.
     */
    public static ServiceManager getInstance() {
        if (sInstance == null) {
            sInstance = new ServiceManager();
        }
        return sInstance;
    }

    /**
     * 登录
     */
    public void login(final ApiCallback<Void> callback) {
        // The request is built with no arguments, so whatever it sends comes from
        // PasswordLoginRequest itself; a successful reply drives the shared login steps.
        Volley.getInstance().addHttpRequest(new PasswordLoginRequest(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException if "token" is missing, so nothing is stored
                    // and the caller receives onException(-1, ...).
                    String token = jsonObject.getString("token");
                    // The token is saved before "user" is read, so a reply with a token but no
                    // "user" object leaves the token in AccountManager while the caller still gets
                    // the failure callback.
                    AccountManager.getInstance().setToken(token);
                    JSONObject jsonUser = jsonObject.getJSONObject("user");
                    UserInfo userInfo = Jsons.fromJson(jsonUser.toString(), UserInfo.class);
                    AccountManager.getInstance().setUserInfo(userInfo);
                    // initSDK is called only after both the token and the user info are stored,
                    // and before onDataReceived, so by the time success arrives the init call has
                    // been made.
                    ZegoApiManager.getInstance().initSDK();
                    callback.onDataReceived(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onException(-1, "解析失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * 登录
     */
    public void login(String identifier, String credential, String authtype, final ApiCallback<Void> callback) {
        // Same login steps as the no-argument form, but the request carries the identifier,
        // credential and auth type supplied by the caller.
        Volley.getInstance().addHttpRequest(new TestLoginRequest(identifier, credential, authtype, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String token = jsonObject.getString("token");
                    AccountManager.getInstance().setToken(token);
                    JSONObject jsonUser = jsonObject.getJSONObject("user");
                    UserInfo userInfo = Jsons.fromJson(jsonUser.toString(), UserInfo.class);
                    AccountManager.getInstance().setUserInfo(userInfo);
                    ZegoApiManager.getInstance().initSDK();
                    callback.onDataReceived(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onException(-1, "解析失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * Logs in with a code. Unlike the other two forms, it hands the raw response text to
     * onDataReceived instead of null.
     */
    public void login(String code, final ApiCallback<String> callback) {
        Volley.getInstance().addHttpRequest(new LoginRequest(code, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String token = jsonObject.getString("token");
                    AccountManager.getInstance().setToken(token);
                    JSONObject jsonUser = jsonObject.getJSONObject("user");
                    UserInfo userInfo = Jsons.fromJson(jsonUser.toString(), UserInfo.class);
                    AccountManager.getInstance().setUserInfo(userInfo);
                    ZegoApiManager.getInstance().initSDK();
                    callback.onDataReceived(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the raw response body, not the fixed parse-failure text,
                    // becomes the error message, so the caller sees what the server returned.
                    callback.onException(-1, response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    public void getPlatConfig(final ApiCallback<List<PlatConfig>> callback) {
        // Platform config follows the room-list pattern: an empty "list" array gives an empty
        // list, and a missing or non-array "list" ends in onException(-1, ...).
        Volley.getInstance().addHttpRequest(new PlatConfigRequest(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    List<PlatConfig> platConfigs = null;
                    if (jsonArray != null && jsonArray.length() > 0) {
                        platConfigs = Jsons.fromJson(jsonArray.toString(),
                                new TypeToken<List<PlatConfig>>() {
                                }.getType());
                    } else {
                        // For example, {"list":[]} reaches the callback as an empty ArrayList
                        // rather than null.
                        platConfigs = new ArrayList<>();
                    }
                    callback.onDataReceived(platConfigs);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onException(-1, "解析失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * Passes the caller's own listeners straight to GetAccountRequest and does not update
     * AccountManager; the no-argument form below is the one that refreshes the stored account.
     */
    public void getAccount(Response.Listener<AccountInfo> listener, Response.ErrorListener errorListener) {
        Volley.getInstance().addHttpRequest(new GetAccountRequest(listener, errorListener));
    }

    /**
     * Refreshes without a callback: a non-null AccountInfo replaces the one in AccountManager. A
     * null reply or any error leaves the stored value as it was, because the error listener does
     * nothing.
     */
    public void getAccount() {
        Volley.getInstance().addHttpRequest(new GetAccountRequest(new Response.Listener<AccountInfo>() {
            @Override
            public void onResponse(AccountInfo response) {
                if (response != null) {
                    AccountManager.getInstance().setAccountInfo(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(int user_id, final ApiCallback<UserInfo> callback) {
        // Looks up a user by the given id and forwards the typed UserInfo unchanged, without
        // touching AccountManager.
        Volley.getInstance().addHttpRequest(new GetUserInfoRequest(user_id, new Response.Listener<UserInfo>() {
            @Override
            public void onResponse(UserInfo response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * Uses the logged-in user's id as AccountManager reports it at call time, and stores the reply
     * there instead of returning it. Errors are dropped, so a failed call leaves the previous
     * count in place.
     */
    public void getUserCount() {
        int userId = AccountManager.getInstance().getUserId();
        Volley.getInstance().addHttpRequest(new GetUserCountRequest(userId, new Response.Listener<UserCount>() {
            @Override
            public void onResponse(UserCount response) {
                AccountManager.getInstance().setUserCount(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }

    /**
     * Callback form for any user id: the count goes to the caller and AccountManager is left
     * alone.
     */
    public void getUserCount(int user_id, final ApiCallback<UserCount> callback) {
        Volley.getInstance().addHttpRequest(new GetUserCountRequest(user_id, new Response.Listener<UserCount>() {
            @Override
            public void onResponse(UserCount response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * 获取游戏币列表
     */
    public void getCoinsList(final ApiCallback<List<CoinInfo>> callback) {
        // The CoinInfo list from GetCoinsRequest is forwarded unchanged.
        Volley.getInstance().addHttpRequest(new GetCoinsRequest(new Response.Listener<List<CoinInfo>>() {
            @Override
            public void onResponse(List<CoinInfo> response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * 获取充值记录
     */
    public void getRechangeList(final ApiCallback<List<AccountLogInfo>> callback) {
        // Recharge history as AccountLogInfo entries, forwarded as received.
        Volley.getInstance().addHttpRequest(new GetRechangeListRequest(new Response.Listener<List<AccountLogInfo>>() {
            @Override
            public void onResponse(List<AccountLogInfo> response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * 获取代币收支
     */
    public void getBillList(final ApiCallback<List<AccountLogInfo>> callback) {
        // Same AccountLogInfo shape as the recharge list, but taken from BillRequest; forwarded
        // unchanged.
        Volley.getInstance().addHttpRequest(new BillRequest(new Response.Listener<List<AccountLogInfo>>() {
            @Override
            public void onResponse(List<AccountLogInfo> response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * AccountLogInfo entries from GetPointListRequest, forwarded unchanged.
     */
    public void getPointList(final ApiCallback<List<AccountLogInfo>> callback) {
        Volley.getInstance().addHttpRequest(new GetPointListRequest(new Response.Listener<List<AccountLogInfo>>() {
            @Override
            public void onResponse(List<AccountLogInfo> response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * The Integer the request yields is passed on as is; AccountManager is not refreshed here.
     */
    public void pointToCoin(final ApiCallback<Integer> callback) {
        Volley.getInstance().addHttpRequest(new PointToCoinRequest(new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * Sends one game id to RechangeCoinsRequest. The returned status list is both posted as an
     * EventGameStatus on the default bus and handed to the caller.
     */
    public void wawaToCoins(int gameId, final ApiCallback<List<GameStatusInfo>> callback) {
        Volley.getInstance().addHttpRequest(new RechangeCoinsRequest(gameId, new Response.Listener<List<GameStatusInfo>>() {
            @Override
            public void onResponse(List<GameStatusInfo> response) {
                // Posting first means bus subscribers are updated before the caller's callback
                // runs, the same order requestDelivery uses in GameManager.
                EventBus.getDefault().post(new EventGameStatus(response));
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * On success, a non-null AccountInfo replaces the stored one, and the caller then gets null
     * either way, so a null reply still counts as success.
     */
    public void pointBuyCoin(final ApiCallback<Void> callback) {
        Volley.getInstance().addHttpRequest(new PointBuyCoinRequest(new Response.Listener<AccountInfo>() {
            @Override
            public void onResponse(AccountInfo response) {
                if (response != null) {
                    AccountManager.getInstance().setAccountInfo(response);
                }
                callback.onDataReceived(null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * AccountLogInfo entries from SpendPointListRequest, forwarded unchanged.
     */
    public void spendPointList(final ApiCallback<List<AccountLogInfo>> callback) {
        Volley.getInstance().addHttpRequest(new SpendPointListRequest(new Response.Listener<List<AccountLogInfo>>() {
            @Override
            public void onResponse(List<AccountLogInfo> response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * The NoticeInfo list is forwarded unchanged.
     */
    public void getNoticeList(final ApiCallback<List<NoticeInfo>> callback) {
        Volley.getInstance().addHttpRequest(new NoticeListRequest(new Response.Listener<List<NoticeInfo>>() {
            @Override
            public void onResponse(List<NoticeInfo> response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * 购买游戏币
     */
    public void pay(int coinId, int coinNum, final ApiCallback<PayInfo> callback) {
        // Sends the chosen coin id and quantity. The PayInfo the request yields goes to the caller
        // unchanged, and no account state is updated here.
        Volley.getInstance().addHttpRequest(new PayRequest(coinId, coinNum, new Response.Listener<PayInfo>() {
            @Override
            public void onResponse(PayInfo response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * 绑定邀请码
     */
    public void inputInviteCode(String code, final ApiCallback<Integer> callback) {
        // The reply is stored as the invite id only when it is non-null and non-zero, but it is
        // always forwarded. For example, a reply of 0 reaches the caller as 0 with AccountManager
        // untouched, while 57 is stored first and then forwarded.
        Volley.getInstance().addHttpRequest(new InputCodeRequest(code, new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer response) {
                if (response != null && response != 0) {
                    AccountManager.getInstance().setInviteId(response);
                }
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * 获取签到状态
     */
    public void getSignInStatus(final ApiCallback<Integer> callback) {
        // The Integer status from GetSignInStatus is forwarded unchanged.
        Volley.getInstance().addHttpRequest(new GetSignInStatus(new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * 签到
     */
    public void signIn(final ApiCallback<Integer> callback) {
        // Performs the sign-in and forwards the Integer result unchanged.
        Volley.getInstance().addHttpRequest(new SignInRequest(new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    public void download(String url, String filepath, String filename) {
    }
}
