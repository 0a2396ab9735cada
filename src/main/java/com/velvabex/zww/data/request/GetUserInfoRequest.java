/*
 * Requests one user's profile from the user/v1 module's get_user_info path by posting that user's
 * id, then reduces the returned list to its first entry. The listener receives that UserInfo, or
 * null when the list is empty.
 */
package com.velvabex.zww.data.request;

import com.google.gson.reflect.TypeToken;
import com.velvabex.zwsrv.app.model.UserInfo;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetUserInfoRequest extends BaseRequest<UserInfo> {

    private int userId;

    public GetUserInfoRequest(int userId, Response.Listener<UserInfo> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.userId = userId;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String, Object> map = new HashMap<>();
        // The id is sent as a decimal string under "ids", so 42 becomes "42".
        map.put("ids", String.valueOf(userId));
        return map;
    }

    @Override
    protected String getModule() {
        return "user/v1";
    }

    @Override
    protected String getPath() {
        return "get_user_info";
    }

    @Override
    protected UserInfo parseJson(String json) {
        String listJson = getListJson(json);

        // The string that getListJson returns is read as a JSON array of UserInfo.
        List<UserInfo> infoList = Jsons.fromJson(listJson, new TypeToken<List<UserInfo>>() {}.getType());

        // Only the first element is kept, and any further entries are dropped.
        return infoList.size() > 0 ? infoList.get(0) : null;
    }
}
