/*
 * Sends the code passed in to auth/v1 login_with_wechat and returns a login result. The raw
 * response body is passed through unparsed, so the listener must decode it itself.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends BaseRequest<String> {


    String code;

    public LoginRequest(String code, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.code = code;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String,Object> map = new HashMap<>();
        // The code is the only post parameter, and no headers are added for this call.
        map.put("code",code);
        return map;
    }

    @Override
    protected String getModule() {
        return "auth/v1";
    }

    @Override
    protected String getPath() {
        return "login_with_wechat";
    }

    @Override
    protected String parseJson(String json) {
        return json;
    }
}
