/*
 * Posts a caller-supplied identifier, credential and authtype to auth/v1 authorize and returns the
 * raw response body. It uses the same keys, module and path as PasswordLoginRequest, which posts
 * fixed values instead.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class TestLoginRequest extends BaseRequest<String> {

    String identifier;
    String credential;
    String authtype;

    /**
     * The three strings are stored as given, with no trimming or null check before they are
     * posted.
     */
    public TestLoginRequest(String identifier,String credential,String authtype, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.identifier = identifier;
        this.credential = credential;
        this.authtype = authtype;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String,Object> map = new HashMap<>();
        // The three arguments map in order to identifier, credential and authtype; swapping the
        // arguments sends them under the wrong keys.
        map.put("identifier",identifier);
        map.put("credential",credential);
        map.put("authtype",authtype);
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
        // The body is passed through untouched, so decoding it is left entirely to the listener.
        return json;
    }
}
