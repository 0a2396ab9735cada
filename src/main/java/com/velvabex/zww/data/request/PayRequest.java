/*
 * Places a coin purchase order through coins/v1 buy_coins and parses the whole reply body into a
 * PayInfo for the listener.
 */
package com.velvabex.zww.data.request;

import com.velvabex.zwsrv.app.model.PayInfo;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 调用支付接口获得订单信息
 */

public class PayRequest extends BaseRequest<PayInfo> {

    int coinId; // 传入的金币ID

    int coinCount; // 金币个数

    public PayRequest(int coinId, int coinCount, Response.Listener<PayInfo> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);

        this.coinId = coinId;
        this.coinCount = coinCount;
    }



    @Override
    protected void setHeaderParams(Map headers) {
        // 该接口不需要设置
    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String,Object> map = new HashMap<>();
        // The payment keys are constants. Only the coin id and the count vary per request, and
        // both are sent as integers rather than strings.
        map.put("pay_way","wxpay");
        map.put("pay_on", 10);
        map.put("coins_id", coinId);
        map.put("coins_num", coinCount);
        return map;
    }

    @Override
    protected String getModule() {
        return "coins/v1";
    }

    @Override
    protected String getPath() {
        return "buy_coins";
    }

    @Override
    protected PayInfo parseJson(String json) {
        // The full body is mapped onto PayInfo rather than a nested field, so PayInfo is filled
        // from the top-level JSON keys.
        return Jsons.fromJson(json,PayInfo.class);

    }
}
