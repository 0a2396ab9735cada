/*
 * Fetches CoinInfo entries from coins/v1 list_coins with no post parameters. It shares its path
 * name with BillRequest but uses a different module and element type. The list text comes from the
 * inherited getListJson.
 */
package com.velvabex.zww.data.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.velvabex.zwsrv.app.model.CoinInfo;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetCoinsRequest extends BaseRequest<List<CoinInfo>> {
    public GetCoinsRequest(Response.Listener<List<CoinInfo>> listener, Response.ErrorListener errorListener) {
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
        return "coins/v1";
    }

    @Override
    protected String getPath() {
        return "list_coins";
    }

    @Override
    protected List<CoinInfo> parseJson(String jsonStr) {
        List<CoinInfo> resultList;
        String listJson = getListJson(jsonStr);
        // Null or empty list text gives a new empty ArrayList, so this method returns an empty
        // list rather than null in that case.
        if (!TextUtils.isEmpty(listJson)) {
            resultList = Jsons.fromJson(listJson, new TypeToken<List<CoinInfo>>() {
            }.getType());
        } else {
            resultList = new ArrayList<CoinInfo>();
        }
        return resultList;
    }
}
