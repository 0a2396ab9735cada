/*
 * Fetches platform configuration from plat/v1 plat_config and returns the response body as an
 * unparsed string.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class PlatConfigRequest extends BaseRequest<String> {

    public PlatConfigRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        // An empty map is returned here, whereas several sibling requests return null when they
        // have nothing to post.
        return new HashMap<>();
    }

    @Override
    protected String getModule() {
        return "plat/v1";
    }

    @Override
    protected String getPath() {
        return "plat_config";
    }

    @Override
    protected String parseJson(String json) {
        return json;
    }
}
