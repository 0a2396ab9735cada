/*
 * Base of every HTTP request. Subclasses name the endpoint (BASE_URL/module/path), its form
 * parameters and the parser of the reply. The reply is one flat JSON object: "errno" (0 = success)
 * and "errmsg" sit beside the payload keys, and parseJson gets the whole object text. The session
 * token goes in the "token" header when there is one.
 */
package com.velvabex.zww.data;

import android.text.TextUtils;

import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.volley.Response;
import com.velvabex.zww.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest<T> {
    private final Response.Listener<T> mListener;
    private final Response.ErrorListener mErrorListener;

    public BaseRequest(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        mListener = listener;
        mErrorListener = errorListener;
    }

    protected abstract String getModule();

    protected abstract String getPath();

    /** Form parameters, each sent as String.valueOf(value); null sends none. */
    protected abstract Map<String, Object> getPostParams();

    /** Called after the common headers are put, to add or replace headers. */
    protected abstract void setHeaderParams(Map<String, String> headers);

    protected abstract T parseJson(String json);

    /** The text of the reply's "list" array, or "[]" when there is none. */
    protected String getListJson(String json) {
        try {
            JSONArray list = new JSONObject(json).optJSONArray("list");
            if (list != null) {
                return list.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "[]";
    }

    public Request toHttpRequest() {
        FormBody.Builder form = new FormBody.Builder();
        Map<String, Object> params = getPostParams();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        Map<String, String> headers = new HashMap<>();
        String token = AccountManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        setHeaderParams(headers);
        Request.Builder builder = new Request.Builder()
                .url(UrlConstants.BASE_URL + "/" + getModule() + "/" + getPath())
                .post(form.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    /** Parses a reply body on the calling thread; the returned Runnable calls the listener. */
    public Runnable parseReply(String body) {
        final T result;
        try {
            JSONObject reply = new JSONObject(body);
            int errno = reply.optInt("errno");
            if (errno != 0) {
                return deliverError(new VolleyError(errno, reply.optString("errmsg")));
            }
            result = parseJson(body);
        } catch (Exception e) {
            e.printStackTrace();
            return deliverError(new VolleyError(-1, "解析失败"));
        }
        return new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(result);
            }
        };
    }

    public Runnable deliverError(final VolleyError error) {
        return new Runnable() {
            @Override
            public void run() {
                mErrorListener.onErrorResponse(error);
            }
        };
    }
}
