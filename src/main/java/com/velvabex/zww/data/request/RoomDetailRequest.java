/*
 * Fetches one room's details from room/v1 get_room_info and returns the raw response body for the
 * caller to parse.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class RoomDetailRequest extends BaseRequest<String>{

    long id;

    public RoomDetailRequest(long id, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.id = id;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String,Object> map = new HashMap<>();
        // The long id is sent as a decimal string under "ids", so 1001 becomes "1001".
        map.put("ids",String.valueOf(id));
        return map;
    }

    @Override
    protected String getModule() {
        return "room/v1";
    }

    @Override
    protected String getPath() {
        return "get_room_info";
    }

    @Override
    protected String parseJson(String json) {
        return json;
    }
}
