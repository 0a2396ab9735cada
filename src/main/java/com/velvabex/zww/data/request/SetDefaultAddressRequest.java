/*
 * Sets a default address through address/v1 set_default_address, posting a long id as a string.
 * The body is not parsed, and parseJson yields null. It differs from SetAddressDefaultRequest only
 * in the id's type.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class SetDefaultAddressRequest extends BaseRequest<Void> {

    long id ;

    public SetDefaultAddressRequest(long id,Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.id = id;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String,Object> map = new HashMap<>();
        // String.valueOf keeps the full long, so 9000000000 goes out as "9000000000", a value an
        // int id could not hold.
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
