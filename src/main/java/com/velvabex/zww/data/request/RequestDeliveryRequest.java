/*
 * Sends one or more ids and an address id to game/v1 request_delivery, then parses the game status
 * list from the reply. Parsing can also change shared state. When the reply carries a
 * delivery_order with a positive coinsPaid, the AccountInfo held by the AccountManager singleton
 * has its available coins reduced by that amount and is set back on the manager.
 */
package com.velvabex.zww.data.request;

import com.google.gson.reflect.TypeToken;
import com.velvabex.zwsrv.app.model.AccountInfo;
import com.velvabex.zwsrv.app.model.GameStatusInfo;
import com.velvabex.zww.data.BaseRequest;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestDeliveryRequest extends BaseRequest<List<GameStatusInfo>> {

    /**
     * This list must hold at least one id, since getPostParams reads element 0 without a size
     * check.
     */
    List<Integer> ids;
    long  address_id;
    public RequestDeliveryRequest(List<Integer> ids,long address_id, Response.Listener<List<GameStatusInfo>> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.ids = ids;
        this.address_id = address_id;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {

    }

    @Override
    protected Map<String, Object> getPostParams() {
        Map<String,Object> map = new HashMap<>();

        // Ids are joined with "|", so [3, 8, 12] becomes "3|8|12" and a single [5] stays "5".
        String joinedIds = String.valueOf(ids.get(0));
        for(int i = 1 ;i<ids.size();i++){
            joinedIds+="|"+String.valueOf(ids.get(i));
        }
        map.put("ids",joinedIds); // 可以为多个|分隔也可以为一个
        // The address id is posted as a long value rather than being converted to a string.
        map.put("address_id",address_id); // 地址为long型
        return map;
    }

    @Override
    protected String getModule() {
        return "game/v1";
    }

    @Override
    protected String getPath() {
        return "request_delivery";
    }

    @Override
    protected List<GameStatusInfo> parseJson(String json) {
        List<GameStatusInfo> gameStatusInfoList = null;

        try {
            JSONObject jsonObject = new JSONObject(json);
             JSONArray array = jsonObject.optJSONArray("game_status_list");
             gameStatusInfoList = Jsons.fromJson(array.toString(),new TypeToken<List<GameStatusInfo>>(){}.getType());
             // The order object is optional, and without it the account data is left untouched.
             JSONObject order =  jsonObject.optJSONObject("delivery_order");
             if(order!=null){
                 int coinspaid = order.optInt("coinsPaid");
                 // Zero or negative amounts skip the update. For example, 100 available coins with
                 // a coinsPaid of 30 leave 70.
                 if(coinspaid>0){
                     AccountInfo accountInfo =  AccountManager.getInstance().getAccountInfo();
                     // If no AccountInfo is held yet, the charge is not applied locally.
                     if(accountInfo!=null){
                         accountInfo.setAvailableCoins(accountInfo.getAvailableCoins()-coinspaid);
                         AccountManager.getInstance().setAccountInfo(accountInfo);
                     }
                 }
             }
        } catch (JSONException e) {

        }

        // A JSONException leaves the list null. It also skips the balance update if it was thrown
        // before that step.
        return gameStatusInfoList;
    }
}
