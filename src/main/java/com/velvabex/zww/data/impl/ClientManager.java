/*
 * Fetches platform config entries from ServiceManager. From the entry named "kSignin" it reads a
 * "domain" URL, whose JSON reply supplies three parallel image URL lists for sign-in. init resets
 * all state and starts the sync, and syncData skips when nobody is logged in or a sync has already
 * finished. After the lists are replaced, EventSignInConfig is posted so subscribers can read them
 * through the getters.
 */
package com.velvabex.zww.data.impl;

import android.text.TextUtils;

import com.velvabex.zwsrv.app.model.PlatConfig;
import com.velvabex.zww.MyApplication;
import com.velvabex.zww.data.DefaultCallback;
import com.velvabex.zww.eventbus.EventSignInConfig;
import com.velvabex.zww.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientManager {

    private static ClientManager instance;
    private List<PlatConfig> platConfigList;
    private final OkHttpClient client = new OkHttpClient();
    private List<String> signNotUrl, signedUrl, awardUrl;
    /**
     * Set after any successful config reply, even a null list, so later syncData calls return at
     * once. Only init resets it.
     */
    private boolean syncDataDone;

    public static ClientManager getInstance() {
        if (instance == null){
            instance = new ClientManager();
        }
        return instance;
    }

    /**
     * Must run before any getter or getSignInConfig, because the lists are null until here. Lists
     * are recreated, so references taken earlier keep their old contents.
     */
    public void init() {
        platConfigList = new ArrayList<>();
        signNotUrl = new ArrayList<>();
        signedUrl = new ArrayList<>();
        awardUrl = new ArrayList<>();
        syncDataDone = false;
        syncData();
    }

    public List<PlatConfig> getPlatConfigList() {
        return platConfigList;
    }

    private void syncData() {
        // When not logged in nothing is fetched, and the lists stay empty until init runs again.
        if (!AccountManager.getInstance().isLogin() || syncDataDone) return;
        ServiceManager.getInstance().getPlatConfig(new DefaultCallback<List<PlatConfig>>(MyApplication.getContext()) {
            @Override
            protected void onDataSuccess(List<PlatConfig> data) {
                if (data != null) {
                    platConfigList.clear();
                    platConfigList.addAll(data);
                    //获取配配置文件
                    getSignInConfig();
                }
                syncDataDone = true;
            }
        });
    }

    /**
     * Clears the lists first, so the getters return empty lists until a reply arrives. A new
     * client with a 5-second read timeout is built on every call.
     */
    public void getSignInConfig() {
        signedUrl.clear();
        signNotUrl.clear();
        awardUrl.clear();
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS)
                .build();
        String signInUrl = "";
        // Uses the first entry named kSignin and stops even if its value fails to parse. With no
        // such entry, or no domain in it, signInUrl stays "" and no request is sent.
        for (PlatConfig config : getInstance().getPlatConfigList()) {
            if (!config.getName().equals("kSignin")) {
                continue;
            }
            try {
                signInUrl = new JSONObject(config.getValue()).optString("domain");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        }
        if (!TextUtils.isEmpty(signInUrl)) {
            Request request = new Request.Builder()
                    .url(signInUrl)
                    .get()
                    .build();
            Call call = client.newCall(request);
            // OkHttp runs enqueue callbacks on its own background thread, so the lists are
            // assigned and the event is posted off the main thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Only logs; the lists stay as cleared.
                    LogUtil.d("ClientManager", "getSignInConfig json failure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject json = new JSONObject(response.body().string());
                        // A reply without the list (an error object) throws here and is dropped.
                        JSONArray list = json.getJSONArray("list");
                        // Filled apart and swapped in whole: a second init's reply racing this one
                        // would otherwise append to the same lists (14 entries, no images).
                        List<String> award = new ArrayList<>(), not = new ArrayList<>(), done = new ArrayList<>();
                        // Index i of all three lists comes from the same entry, so they stay
                        // aligned. A missing key becomes "" through optString.
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject entry = list.getJSONObject(i);
                            award.add(entry.optString("rewardImageUrl"));
                            not.add(entry.optString("signNormalUrl"));
                            done.add(entry.optString("signedUrl"));
                        }
                        awardUrl = award;
                        signNotUrl = not;
                        signedUrl = done;

                        EventBus.getDefault().post(new EventSignInConfig());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Returns the live list. A later reply assigns a new one, so a held reference keeps the older
     * URLs.
     */
    public List<String> getSignNotUrl() {
        return signNotUrl;
    }

    public List<String> getSignedUrl() {
        return signedUrl;
    }

    public List<String> getAwardUrl() {
        return awardUrl;
    }
}
