/*
 * Lists the rewards for one room from game/v1 get_room_rewards. The room id from the constructor
 * is the only post field. The list text of the reply, taken through getListJson, is decoded into
 * GameRewardInfo objects.
 */
package com.velvabex.zww.data.request;

import com.google.gson.reflect.TypeToken;
import com.velvabex.zwsrv.app.model.GameRewardInfo;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetRoomRewardListRequest extends BaseRequest<List<GameRewardInfo>> {
    private int roomId;
    public GetRoomRewardListRequest(int roomId, Response.Listener<List<GameRewardInfo>> listener,
                                    Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.roomId = roomId;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headerParams) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The id is stored as an Integer; it is not converted with String.valueOf the way the id
        // fields in GameDetailRequest and DeleteAddressRequest are.
        map.put("room_id", roomId);
        return map;
    }

    @Override
    protected String getModule() {
        return "game/v1";
    }

    @Override
    protected String getPath() {
        return "get_room_rewards";
    }

    @Override
    protected List<GameRewardInfo> parseJson(String response) {
        List<GameRewardInfo> result = null;
        try {
            String listJson = getListJson(response);
             // A failure in extraction or decoding is caught and discarded, so the method returns
             // null.
             result = Jsons.fromJson(listJson,
                    new TypeToken<List<GameRewardInfo>>() {
                    }.getType());
        } catch (Exception e) {
        }
        return result;
    }
}
