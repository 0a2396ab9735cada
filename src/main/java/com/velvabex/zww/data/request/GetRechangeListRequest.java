/*
 * Pulls account log entries from account/v1 list_buy_coins, sends no post parameters, and decodes
 * the entries as AccountLogInfo. As in BillRequest, the reply goes through the inherited
 * getListJson before decoding.
 */
package com.velvabex.zww.data.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.velvabex.zwsrv.app.model.AccountLogInfo;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取充值订单列表
 */
public class GetRechangeListRequest  extends BaseRequest<List<AccountLogInfo>> {

    public GetRechangeListRequest(Response.Listener<List<AccountLogInfo>> listener, Response.ErrorListener errorListener) {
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
        return "account/v1";
    }

    @Override
    protected String getPath() {
        return "list_buy_coins";
    }

    @Override
    protected List<AccountLogInfo> parseJson(String jsonStr) {
        List<AccountLogInfo> resultList;
        String listJson = getListJson(jsonStr);
        // Null or empty list text falls back to a new empty ArrayList, so callers of parseJson get
        // an empty list instead of null in that case.
        if (!TextUtils.isEmpty(listJson)) {
            resultList = Jsons.fromJson(listJson, new TypeToken<List<AccountLogInfo>>() {
            }.getType());
        } else {
            resultList = new ArrayList<AccountLogInfo>();
        }
        return resultList;
    }
}
