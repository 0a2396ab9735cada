/*
 * Sends changed address details and parses the updated UserAddress from the reply. It builds the
 * same edit_info post field as AddAddressRequest, but it targets update_address and reads the
 * address key instead of new_address.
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

public class EditAddressRequest extends BaseRequest<UserAddress> {
    /**
     * Kept by reference, so it is serialized only when getPostParams runs.
     */
    UserAddressEditInfo editInfo;
    public EditAddressRequest(UserAddressEditInfo info, Response.Listener<UserAddress> listener,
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
        return "update_address";
    }

    @Override
    protected UserAddress parseJson(String jsonStr) {
        UserAddress result = null;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A reply without an address object makes getJSONObject throw; the exception is
            // printed, and null is returned instead of an address.
            JSONObject jsondata = jsonObject.getJSONObject("address");
            result = Jsons.fromJson(jsondata.toString(), UserAddress.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
