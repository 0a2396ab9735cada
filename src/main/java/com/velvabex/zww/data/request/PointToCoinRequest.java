/*
 * Queries account/v1 points_exchange_to_coins_num without parameters and returns the coins_num
 * integer from the reply as an Integer.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.volley.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PointToCoinRequest extends BaseRequest<Integer> {


    public PointToCoinRequest(Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
    }

    @Override
    protected void setHeaderParams(Map headers) {

    }

    @Override
    protected Map<String, Object> getPostParams() {

        return null;
    }

    @Override
    protected String getModule() {
        return "account/v1";
    }

    @Override
    protected String getPath() {
        return "points_exchange_to_coins_num";
    }

    @Override
    protected Integer parseJson(String json) {
        int coins_num = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Unlike optInt, getInt throws when coins_num is missing or not numeric. That
            // exception is caught below, so a reply of {} yields 0.
            coins_num = jsonObject.getInt("coins_num");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return coins_num;
    }

}
