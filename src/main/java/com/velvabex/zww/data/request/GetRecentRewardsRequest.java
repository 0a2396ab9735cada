/*
 * Fetches recent game rewards from game/v1 get_recent_rewards with no post parameters and decodes
 * them as GameRewardInfo objects. The list text comes from the inherited getListJson and is
 * decoded in one step.
 */
package com.velvabex.zww.data.request;

import com.google.gson.reflect.TypeToken;
import com.velvabex.zwsrv.app.model.GameRewardInfo;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.List;
import java.util.Map;

public class GetRecentRewardsRequest extends BaseRequest<List<GameRewardInfo>> {
    public GetRecentRewardsRequest(Response.Listener<List<GameRewardInfo>> listener,
                                   Response.ErrorListener errorListener) {
        super(listener, errorListener);
    }

    @Override
    protected void setHeaderParams(Map<String, String> headerParams) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        return null;
    }

    @Override
    protected String getModule() {
        return "game/v1";
    }

    @Override
    protected String getPath() {
        return "get_recent_rewards";
    }

    @Override
    protected List<GameRewardInfo> parseJson(String response) {
        List<GameRewardInfo> result = null;
        try {
            String listJson = getListJson(response);
            // The surrounding catch takes any Throwable, errors included, so any failure in
            // extraction or decoding returns null instead of a list.
            result = Jsons.fromJson(listJson,
                    new TypeToken<List<GameRewardInfo>>() {
                    }.getType());
        } catch (Throwable t) {
        }
        return result;
    }
}
