/*
 * Asks the server to remove one saved address by its id and ignores the reply body. The id is
 * posted as a string under ids, and parseJson always returns null because the result type is Void.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class DeleteAddressRequest extends BaseRequest<Void> {
    long id;
    public DeleteAddressRequest(long id, Response.Listener<Void> listener,
                                Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.id = id;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headerParams) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The id goes out as a decimal string, for example 42L becomes "42".
        map.put("ids", String.valueOf(id));
        return map;
    }

    @Override
    protected String getModule() {
        return "address/v1";
    }

    @Override
    protected String getPath() {
        return "remove_address";
    }

    @Override
    protected Void parseJson(String jsonStr) {
        return null;
    }
}
