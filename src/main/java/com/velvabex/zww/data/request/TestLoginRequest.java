package com.velvabex.zww.data.request;

import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls auth/v1/authorize with caller-supplied values, giving the same login flow as
 * PasswordLoginRequest but with chosen inputs.
 */
public class TestLoginRequest extends BaseRequest<String> {

    String code0;
    String code1;
    String code2;

    public TestLoginRequest(String code0,String code1,String code2, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.code0 = code0;
        this.code1 = code1;
        this.code2 = code2;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String,Object> map = new HashMap<>();
        // code0, code1 and code2 map in order to identifier, credential and authtype; swapping the
        // arguments sends them under the wrong keys.
        map.put("identifier",code0);
        map.put("credential",code1);
        map.put("authtype",code2);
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
        // The raw reply goes back unparsed.
        return json;
    }
}
