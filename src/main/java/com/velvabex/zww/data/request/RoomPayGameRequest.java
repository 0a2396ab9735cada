/*
 * Posts a room id and an integer flag to room/v1 pay_game and hands the raw reply to the listener
 * without parsing.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class RoomPayGameRequest extends BaseRequest<String> {

    int roomId;
    int isInUnlimit;

    public RoomPayGameRequest(int roomId,int isInUnlimit, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        // Both values are kept as ints and only converted to strings when the post map is built.
        this.roomId = roomId;
        this.isInUnlimit = isInUnlimit;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String,Object> map = new HashMap<>();
        map.put("room_id",String.valueOf(roomId));
        // The flag is sent as the string form of an int, so 1 becomes "1", not as a boolean.
        map.put("is_in_unlimit",String.valueOf(isInUnlimit));
        return map;
    }

    @Override
    protected String getModule() {
        return "room/v1";
    }

    @Override
    protected String getPath() {
        return "pay_game";
    }

    @Override
    protected String parseJson(String json) {
        return json;
    }
}
