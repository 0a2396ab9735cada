/*
 * Calls account/v1 points_exchange_to_coins without any parameters and returns the AccountInfo
 * read from the reply's nested "account" object.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zwsrv.app.model.AccountInfo;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PointBuyCoinRequest extends BaseRequest<AccountInfo> {



    public PointBuyCoinRequest(Response.Listener<AccountInfo> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
    }

    @Override
    protected void setHeaderParams(Map headers) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        // Null means nothing is posted, so no amount or id travels with this request.
        return null;
    }

    @Override
    protected String getModule() {
        return "account/v1";
    }

    @Override
    protected String getPath() {
        return "points_exchange_to_coins";
    }

    @Override
    protected AccountInfo parseJson(String json) {
        AccountInfo accountInfo = null;
        try {
            // Only the nested "account" object is mapped, and other top-level fields in the reply
            // are ignored.
            JSONObject jsonObject = new JSONObject(json).optJSONObject("account");
            accountInfo = Jsons.fromJson(jsonObject.toString(), AccountInfo.class);
        } catch (JSONException e) {
            // A body that is not valid JSON is logged here and yields a null AccountInfo.
            e.printStackTrace();
        }
        return accountInfo;
    }
}
