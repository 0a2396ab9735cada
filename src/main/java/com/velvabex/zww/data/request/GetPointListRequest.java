/*
 * Retrieves account log entries from account/v1 list_gain_points as AccountLogInfo objects and
 * posts no parameters. BillRequest and GetRechangeListRequest use the same module, element type
 * and parsing; only the path string differs among the three.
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
 * 获取积分日志
 */
public class GetPointListRequest extends BaseRequest<List<AccountLogInfo>> {

    public GetPointListRequest(Response.Listener<List<AccountLogInfo>> listener, Response.ErrorListener errorListener) {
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
        return "account/v1";
    }

    @Override
    protected String getPath() {
        return "list_gain_points";
    }

    @Override
    protected List<AccountLogInfo> parseJson(String jsonStr) {
        List<AccountLogInfo> resultList;
        String listJson = getListJson(jsonStr);
        // TextUtils.isEmpty treats null and "" alike, so either one makes this method return a new
        // empty ArrayList.
        if (!TextUtils.isEmpty(listJson)) {
            resultList = Jsons.fromJson(listJson, new TypeToken<List<AccountLogInfo>>() {
            }.getType());
        } else {
            resultList = new ArrayList<AccountLogInfo>();
        }
        return resultList;
    }
}
