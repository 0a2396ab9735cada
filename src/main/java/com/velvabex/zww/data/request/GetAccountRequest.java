/*
 * Reads the account from account/v1 get_account and returns it as AccountInfo. No post parameters
 * are sent; parseJson unwraps the account object of the reply and decodes it with Jsons.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zwsrv.app.model.AccountInfo;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAccountRequest extends BaseRequest<AccountInfo> {

    public GetAccountRequest(Response.Listener<AccountInfo> listener, Response.ErrorListener errorListener) {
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
        return "account/v1";
    }

    @Override
    protected String getPath() {
        return "get_account";
    }

    @Override
    protected AccountInfo parseJson(String jsonStr) {
        AccountInfo result = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Malformed JSON and a missing or non-object account key both throw JSONException; it
            // is printed, and the method returns null.
            JSONObject jsonAccount = jsonObject.getJSONObject("account");
            result = Jsons.fromJson(jsonAccount.toString(), AccountInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
