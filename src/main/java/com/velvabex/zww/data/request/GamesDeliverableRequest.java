/*
 * Fetches a GameDeliverableVo from game/v1 list_games_deliverable with no post parameters. The
 * whole reply body is decoded directly into that one object, with no getListJson step, unlike the
 * list requests beside it.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zwsrv.app.model.GameDeliverableVo;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.Map;

public class GamesDeliverableRequest extends BaseRequest<GameDeliverableVo>{

    public GamesDeliverableRequest(Response.Listener<GameDeliverableVo> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
    }

    @Override
    protected void setHeaderParams(Map headerParams) {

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
        return "list_games_deliverable";
    }

    @Override
    protected GameDeliverableVo parseJson(String jsonStr) {
        return Jsons.fromJson(jsonStr, GameDeliverableVo.class);
    }
}
