/*
 * Sends a game id to game/v1 request_exchange_coins. It returns the reply's game_status_list
 * array, parsed by Gson into GameStatusInfo objects.
 */
package com.velvabex.zww.data.request;

import com.google.gson.reflect.TypeToken;
import com.velvabex.zwsrv.app.model.GameStatusInfo;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechangeCoinsRequest extends BaseRequest<List<GameStatusInfo>> {

    /**
     * The default of 0 is always overwritten by the constructor.
     */
    private int mGameId = 0;

    public RechangeCoinsRequest(int gameId, Response.Listener<List<GameStatusInfo>> listener,
            Response.ErrorListener errorListener) {
        super(listener, errorListener);
        mGameId = gameId;
    }

    @Override
    protected void setHeaderParams(Map headers) {
        // Unused
    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String, Object> map = new HashMap<>();
        // Unlike GetUserInfoRequest and RoomDetailRequest, the id is posted as an Integer rather
        // than a string, under the same "ids" key.
        map.put("ids", mGameId);
        return map;
    }

    @Override
    protected String getModule() {
        return "game/v1";
    }

    @Override
    protected String getPath() {
      return "request_exchange_coins";
    }

    @Override
    protected List<GameStatusInfo> parseJson(String json) {
        List<GameStatusInfo> gameStatusInfoList = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("game_status_list");
            // The array is serialized back to text so that Gson can build typed GameStatusInfo
            // objects from it.
            gameStatusInfoList = Jsons.fromJson(jsonArray.toString(),
                    new TypeToken<List<GameStatusInfo>>() {}.getType());
        } catch (JSONException e) {
        }
        // A malformed body leaves the list null, because the JSONException is swallowed without
        // logging.
        return gameStatusInfoList;
    }
}
