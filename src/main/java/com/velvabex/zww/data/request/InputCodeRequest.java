/*
 * Binds an invitation code through user/v1 bind_invitation_code and reports the inviter id read
 * from the reply as an Integer.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InputCodeRequest extends BaseRequest<Integer> {

    private String invitation_code;

    public InputCodeRequest(String invitation_code,Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.invitation_code = invitation_code;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
        // 为空 因为不需要直接加上
    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String,Object> map = new HashMap<>();
        // The code is sent exactly as the caller passed it.
        map.put("invitation_code",invitation_code);
        return map;
    }

    @Override
    protected String getModule() {
        return "user/v1";
    }

    @Override
    protected String getPath() {
        return "bind_invitation_code";
    }

    @Override
    protected Integer parseJson(String json) {
        // Zero is the fallback result. It is returned when the reply is not valid JSON or lacks
        // invitor_id, so callers cannot tell those cases apart from an inviter id of 0.
        int invitor_id = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt also turns a numeric string such as "17" into 17 instead of throwing.
            invitor_id = jsonObject.optInt("invitor_id");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return invitor_id;
    }
}
