/*
 * Confirms a sign-in through signin/v1 signin_confirm without parameters. It returns the signinId
 * found inside the reply's nested "data" object.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.volley.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInRequest extends BaseRequest<Integer> {


    public SignInRequest(Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        return null;
    }

    @Override
    protected String getModule() {
        return "signin/v1";
    }

    @Override
    protected String getPath() {
        return "signin_confirm";
    }

    @Override
    protected Integer parseJson(String json) {
        // The result stays 0 when the body is not valid JSON or signinId is absent, so 0 cannot be
        // told apart from a failed parse.
        int signinId  = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The id is read from inside "data", not from the top level, so
            // {"data":{"signinId":7}} yields 7.
            JSONObject data = jsonObject.optJSONObject("data");
            signinId = data.optInt("signinId");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return signinId;
    }
}
