/*
 * The request queue: sends each request through one shared OkHttpClient on OkHttp's own threads,
 * parses the reply there and posts the listener call to the main thread.
 */
package com.velvabex.zww.volley.toolbox;

import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.util.Handlers;
import com.velvabex.zww.volley.VolleyError;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public class Volley {
    private static Volley sInstance;
    private final OkHttpClient mClient = new OkHttpClient();

    public static synchronized Volley getInstance() {
        if (sInstance == null) {
            sInstance = new Volley();
        }
        return sInstance;
    }

    /**
     * The request builds its own okhttp3.Request and turns the reply or error into a Runnable.
     * Parsing therefore runs on OkHttp's thread, and only the finished delivery runs on the main
     * thread.
     */
    public void addHttpRequest(final BaseRequest<?> request) {
        mClient.newCall(request.toHttpRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Handlers.postMain(request.deliverError(new VolleyError(-2, "网络连接失败")));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Runnable delivery;
                // Closing the body here releases the connection on every path. A non-2xx status
                // becomes a VolleyError carrying the HTTP code.
                try (ResponseBody body = response.body()) {
                    delivery = response.isSuccessful() ? request.parseReply(body.string())
                            : request.deliverError(new VolleyError(response.code(), "服务器错误 " + response.code()));
                } catch (IOException e) {
                    // A read that fails partway through the body is reported as the same network
                    // failure (-2) as a failed call.
                    delivery = request.deliverError(new VolleyError(-2, "网络连接失败"));
                }
                Handlers.postMain(delivery);
            }
        });
    }
}
