/*
 * Sends a new address to the server and turns the reply into the created UserAddress. The edit
 * info given to the constructor is kept in editInfo, and getPostParams serializes it to JSON as
 * the single edit_info field. parseJson then reads the new_address object from the reply and
 * decodes it with Jsons.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zwsrv.app.model.UserAddress;
import com.velvabex.zwsrv.app.model.UserAddressEditInfo;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressRequest extends BaseRequest<UserAddress> {
    /**
     * Stored by reference, so its state at the time getPostParams runs is what gets serialized.
     */
    UserAddressEditInfo editInfo;
    public AddAddressRequest(UserAddressEditInfo info, Response.Listener<UserAddress> listener,
                             Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.editInfo = info;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headerParams) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("edit_info", Jsons.toJson(editInfo));
        return map;
    }

    @Override
    protected String getModule() {
        return "address/v1";
    }

    @Override
    protected String getPath() {
        return "add_address";
    }

    @Override
    protected UserAddress parseJson(String jsonStr) {
        UserAddress result = null;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getJSONObject throws JSONException when new_address is missing or is not an object,
            // and so does malformed JSON one line up; the catch prints it and the method returns
            // null.
            JSONObject jsondata = jsonObject.getJSONObject("new_address");
            result = Jsons.fromJson(jsondata.toString(), UserAddress.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
