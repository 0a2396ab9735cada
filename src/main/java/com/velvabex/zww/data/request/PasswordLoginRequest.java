/*
 * Posts a username-type login to auth/v1 authorize and hands back the raw response body. The
 * constructor takes no credentials, so every instance sends the same fixed values built in
 * getPostParams.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class PasswordLoginRequest extends BaseRequest<String> {

    public PasswordLoginRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String,Object> map = new HashMap<>();
        // These three keys match the ones TestLoginRequest posts. There they come from the caller
        // instead of being fixed here.
        map.put("identifier","demo-user-1");
        map.put("credential","YOUR_PASSWORD");
        map.put("authtype","username");
        return map;
    }

    @Override
    protected String getModule() {
        return "auth/v1";
    }

    @Override
    protected String getPath() {
        return "authorize";
    }

    @Override
    protected String parseJson(String json) {
        return json;
    }

}
