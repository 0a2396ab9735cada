/*
 * Loads the details of one game by id from game/v1 get_game_info. The id is posted as a string
 * under ids, and the whole reply body is decoded straight into GameInfo without first unwrapping
 * an inner object.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zwsrv.app.model.GameInfo;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class GameDetailRequest extends BaseRequest<GameInfo> {
    private int gameId;
    public GameDetailRequest(int gameId, Response.Listener<GameInfo> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.gameId = gameId;
    }

    @Override
    protected void setHeaderParams(Map headerParams) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ids", String.valueOf(gameId));
        return map;
    }

    @Override
    protected String getModule() {
        return "game/v1";
    }

    @Override
    protected String getPath() {
        return "get_game_info";
    }

    @Override
    protected GameInfo parseJson(String jsonStr) {
        // Unlike the address and account requests, no nested key is read first, so the GameInfo
        // fields have to sit at the top level of the reply.
        return Jsons.fromJson(jsonStr, GameInfo.class);
    }
}
