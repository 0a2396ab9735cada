/*
 * Sets an address as default through address/v1 set_default_address, posting an int id. parseJson
 * discards the body and returns null. SetDefaultAddressRequest calls the same path with the same
 * key but takes a long id.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class SetAddressDefaultRequest  extends BaseRequest<Void> {

    int id;

    public SetAddressDefaultRequest(int id, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.id = id;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String,Object> map = new HashMap<>();
        // The int id is sent as a decimal string under address_id, so 12 becomes "12".
        map.put("address_id",String.valueOf(id));
        return map;
    }

    @Override
    protected String getModule() {
        return "address/v1";
    }

    @Override
    protected String getPath() {
        return "set_default_address";
    }

    @Override
    protected Void parseJson(String json) {
        return null;
    }
}
