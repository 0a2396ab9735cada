/*
 * Fetches account/v1 list_expend_points without parameters or headers and converts the list JSON
 * into AccountLogInfo entries for the listener.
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

public class SpendPointListRequest  extends BaseRequest<List<AccountLogInfo>> {

    public SpendPointListRequest(Response.Listener<List<AccountLogInfo>> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        // Null means nothing is posted with this request.
        return null;
    }

    @Override
    protected String getModule() {
        return "account/v1";
    }

    @Override
    protected String getPath() {
        return "list_expend_points";
    }

    @Override
    protected List<AccountLogInfo> parseJson(String json) {
        String listJson = getListJson(json);
        List<AccountLogInfo> logList = null;
        // Unlike NoticeListRequest, a null or empty list string yields an empty ArrayList rather
        // than null. Listeners can therefore iterate that case without a null check.
        if(!TextUtils.isEmpty(listJson)){
            logList = Jsons.fromJson(listJson, new TypeToken<List<AccountLogInfo>>(){}.getType());
        }else{
            logList = new  ArrayList<>();
        }
        return logList;
    }

}
