/*
 * Fetches account log entries from account/v1 list_coins with no post parameters and decodes them
 * as AccountLogInfo. The reply first passes through the inherited getListJson, and only that
 * result is handed to Jsons.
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

public class BillRequest extends BaseRequest<List<AccountLogInfo>> {
    public BillRequest(Response.Listener<List<AccountLogInfo>> listener, Response.ErrorListener errorListener) {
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
        return "list_coins";
    }

    @Override
    protected List<AccountLogInfo> parseJson(String jsonStr) {
        List<AccountLogInfo> resultList;
        String listJson = getListJson(jsonStr);
        // TextUtils.isEmpty treats null and "" alike, so either one gives a new empty ArrayList
        // instead of null, and callers can iterate without a null check.
        if (!TextUtils.isEmpty(listJson)) {
            resultList = Jsons.fromJson(listJson, new TypeToken<List<AccountLogInfo>>() {
            }.getType());
        } else {
            resultList = new ArrayList<AccountLogInfo>();
        }
        return resultList;
    }
}
