/*
 * Lists online rooms from room/v1 list_online_rooms and returns the unparsed response body.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class RoomListRequest extends BaseRequest<String> {

    public RoomListRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
    }

    @Override
    protected void setHeaderParams(Map headers) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String,Object> map = new HashMap<>();
        // A single call asks for page 0 with a size of 1000, and this request makes no further
        // page calls.
        map.put("page",0);
        map.put("size",1000);
        return map;
    }

    @Override
    protected String getModule() {
        return "room/v1";
    }

    @Override
    protected String getPath() {
        return "list_online_rooms";
    }

    @Override
    protected String parseJson(String json) {
        return json;
    }
}
