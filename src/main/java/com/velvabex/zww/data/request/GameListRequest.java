/*
 * Requests games for a user from game/v1 list_games and parses them into GameInfo objects. The
 * isAll flag from the constructor chooses which results filter is posted, and the userId passed in
 * is sent as user_id. If getListJson yields empty text, an empty list is returned rather than
 * null.
 */
package com.velvabex.zww.data.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.velvabex.zwsrv.app.model.GameInfo;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameListRequest extends BaseRequest<List<GameInfo>> {
    private int userId;
    /**
     * Set to false by the three-argument constructor; only the four-argument constructor can set
     * it to true.
     */
    private boolean isAll;

    public GameListRequest(int userId, Response.Listener<List<GameInfo>> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.userId = userId;
        this.isAll = false;
    }

    public GameListRequest(int userId, boolean isAll, Response.Listener<List<GameInfo>> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.userId = userId;
        this.isAll = isAll;
    }

    @Override
    protected void setHeaderParams(Map headerParams) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", AccountManager.getInstance().getUserId());
        if (isAll) {
            // The filter is a pipe-separated string: "0|1|2" when isAll is set, otherwise just
            // "1".
            map.put("results", "0|1|2");
        } else {
            map.put("results", "1");
        }
        // HashMap.put replaces the value stored earlier under user_id, so the map ends up holding
        // the constructor's userId as an Integer.
        map.put("user_id", userId);
        return map;
    }

    @Override
    protected String getModule() {
        return "game/v1";
    }

    @Override
    protected String getPath() {
        return "list_games";
    }

    @Override
    protected List<GameInfo> parseJson(String jsonStr) {
        List<GameInfo> resultList;
        String listJson = getListJson(jsonStr);
        if (!TextUtils.isEmpty(listJson)) {
            resultList = Jsons.fromJson(listJson, new TypeToken<List<GameInfo>>() {
            }.getType());
        } else {
            resultList = new ArrayList<GameInfo>();
        }
        return resultList;
    }
}
