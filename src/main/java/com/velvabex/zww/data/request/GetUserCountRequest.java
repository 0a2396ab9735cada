/*
 * Fetches a UserCount for the given user from user_count/v1 get_user_count. The user id is posted
 * as a decimal string under user_id. parseJson decodes the user_count object of the reply with
 * Jsons.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zwsrv.app.model.UserCount;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserCountRequest extends BaseRequest<UserCount> {

    private int userId;

    public GetUserCountRequest(int userId, Response.Listener<UserCount> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.userId = userId;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headerParams) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Sent as a string, for example userId 7 is posted as "7".
        map.put("user_id", String.valueOf(userId));
        return map;
    }

    @Override
    protected String getModule() {
        return "user_count/v1";
    }

    @Override
    protected String getPath() {
        return "get_user_count";
    }

    @Override
    protected UserCount parseJson(String jsonStr) {
        UserCount result = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // If user_count is absent, getJSONObject throws; the exception is printed and null is
            // returned, just as for malformed JSON.
            JSONObject jsonUserCount = jsonObject.getJSONObject("user_count");
            if (jsonUserCount != null) {
                result = Jsons.fromJson(jsonUserCount.toString(), UserCount.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
