/*
 * Loads configuration entries for one module from config/v1 list_configs. The module string given
 * to the constructor is posted as the module field. That field is separate from getModule, which
 * always returns config/v1.
 */
package com.velvabex.zww.data.request;

import com.google.gson.reflect.TypeToken;
import com.velvabex.zwsrv.app.model.ConfigInfo;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetConfigListRequest extends BaseRequest<List<ConfigInfo>> {
    /**
     * Posted exactly as given; a null module puts a null value into the HashMap.
     */
    private String module;

    public GetConfigListRequest(String module, Response.Listener<List<ConfigInfo>> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.module = module;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headerParams) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("module", module);
        return map;
    }

    @Override
    protected String getModule() {
        return "config/v1";
    }

    @Override
    protected String getPath() {
        return "list_configs";
    }

    @Override
    protected List<ConfigInfo> parseJson(String jsonStr) {
        List<ConfigInfo> resultList = null;
        try {
            // Any exception from extracting or decoding is swallowed, so a failure returns null
            // rather than the empty list that most sibling list requests fall back to.
            String listJson = getListJson(jsonStr);
            resultList = Jsons.fromJson(listJson, new TypeToken<List<ConfigInfo>>() {
            }.getType());
        } catch (Exception e) {

        }
        return resultList;
    }
}
