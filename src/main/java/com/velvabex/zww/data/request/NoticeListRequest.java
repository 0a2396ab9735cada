/*
 * Fetches the notice list from notice/v1 list_notices without parameters or headers. It turns the
 * list JSON into NoticeInfo objects for the listener.
 */
package com.velvabex.zww.data.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.velvabex.zwsrv.app.model.NoticeInfo;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.List;
import java.util.Map;

public class NoticeListRequest extends BaseRequest<List<NoticeInfo>> {

    public NoticeListRequest(Response.Listener<List<NoticeInfo>> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
        // 不需要header
    }

    @Override
    protected Map<String, Object> getPostParams() {
        // 不需要
        return null;
    }

    @Override
    protected String getModule() {
        return "notice/v1";
    }

    @Override
    protected String getPath() {
        return "list_notices";
    }

    @Override
    protected List<NoticeInfo> parseJson(String json) {
        String listJson =  getListJson(json);
        List<NoticeInfo> noticeList = null;
        // A null or empty list string skips Gson and leaves the result null. Listeners must
        // therefore handle null rather than an empty list.
        if(!TextUtils.isEmpty(listJson)){
            noticeList = Jsons.fromJson(listJson, new TypeToken<List<NoticeInfo>>(){}.getType());
        }
        return noticeList;
    }
}
