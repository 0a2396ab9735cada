/*
 * Queries the sign-in status from signin/v1 get_signin and reduces the reply to one Integer. It
 * returns -1 when canSignin inside data is 0 and the alreadSigninId value otherwise. It returns 0
 * when the JSON cannot be parsed.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.volley.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSignInStatus extends BaseRequest<Integer> {

    public GetSignInStatus(Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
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
        return "signin/v1";
    }

    @Override
    protected String getPath() {
        return "get_signin";
    }

    @Override
    protected Integer parseJson(String jsonStr) {
        Integer result = 0;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject jsondata = jsonObject.optJSONObject("data");
            // optInt yields 0 for a missing key, so a data object without canSignin also gives -1.
            // For example, {"data":{"canSignin":1,"alreadSigninId":5}} gives 5.
            if (jsondata.optInt("canSignin") == 0) {
                result = -1;
            } else {
                result = jsondata.optInt("alreadSigninId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


}
