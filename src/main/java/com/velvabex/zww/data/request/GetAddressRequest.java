/*
 * Lists saved addresses from address/v1 list_address. Nothing is posted. The list array of the
 * reply is decoded into UserAddress objects, and every failure path falls back to an empty list.
 */
package com.velvabex.zww.data.request;

import com.google.gson.reflect.TypeToken;
import com.velvabex.zwsrv.app.model.UserAddress;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAddressRequest extends BaseRequest<List<UserAddress>> {
    public GetAddressRequest(Response.Listener<List<UserAddress>> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
    }

    @Override
    protected void setHeaderParams(Map<String, String> headerParams) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
       return null;
    }

    @Override
    protected String getModule() {
        return "address/v1";
    }

    @Override
    protected String getPath() {
        return "list_address";
    }

    @Override
    protected List<UserAddress> parseJson(String jsonStr) {
        List<UserAddress> result = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsondata = jsonObject.getJSONArray("list");
            // An empty array is not decoded; result stays null and is replaced further down.
            if (jsondata != null && jsondata.length() > 0) {
                result = Jsons.fromJson(jsondata.toString(), new TypeToken<List<UserAddress>>() {
                }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Malformed JSON, a missing list key, an empty array and a null decode result all reach
        // this point with null, so the method returns an empty ArrayList instead.
        if (result == null) {
            result = new ArrayList<UserAddress>();
        }
        return result;
    }
}
