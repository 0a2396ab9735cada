/*
 * Wraps the game and room server calls as asynchronous requests handed to
 * Volley.getInstance().addHttpRequest, and reports each result to one ApiCallback. Three methods
 * (room list, pay game and room detail) receive the raw response string and parse it here with
 * org.json and Jsons.fromJson. The others get typed results from their request classes and forward
 * them unchanged. Every error listener passes the VolleyError code and message to onException,
 * while parse failures found here are reported with code -1. requestDelivery also posts the new
 * game statuses on the default EventBus before answering.
 */
package com.velvabex.zww.data.impl;

import com.google.gson.reflect.TypeToken;
import com.velvabex.zwsrv.app.model.ConfigInfo;
import com.velvabex.zwsrv.app.model.GameDeliverableVo;
import com.velvabex.zwsrv.app.model.GameInfo;
import com.velvabex.zwsrv.app.model.GameRewardInfo;
import com.velvabex.zwsrv.app.model.GameStatusInfo;
import com.velvabex.zwsrv.app.model.RoomInfo;
import com.velvabex.zww.data.ApiCallback;
import com.velvabex.zww.data.request.GameDetailRequest;
import com.velvabex.zww.data.request.GameListRequest;
import com.velvabex.zww.data.request.GamesDeliverableRequest;
import com.velvabex.zww.data.request.GetConfigListRequest;
import com.velvabex.zww.data.request.GetRecentRewardsRequest;
import com.velvabex.zww.data.request.GetRoomRewardListRequest;
import com.velvabex.zww.data.request.RequestDeliveryRequest;
import com.velvabex.zww.data.request.RoomDetailRequest;
import com.velvabex.zww.data.request.RoomListRequest;
import com.velvabex.zww.data.request.RoomPayGameRequest;
import com.velvabex.zww.eventbus.EventGameStatus;
import com.velvabex.zww.util.Jsons;
import com.velvabex.zww.volley.Response;
import com.velvabex.zww.volley.VolleyError;
import com.velvabex.zww.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameManager {

    /**
     * Single shared instance, created on the first getInstance call; the class holds no other
     * state, so every method works only through its arguments and callbacks.
     */
    private static GameManager sInstance;

    private GameManager() {

    }

    /**
     * Returns the one instance, building it the first time; the private constructor leaves this as
     * the only way to obtain one.
     */
    public static GameManager getInstance() {
        if (sInstance == null) {
            sInstance = new GameManager();
        }
        return sInstance;
    }

    /**
     * 获取房间列表
     */
    public void getRoomList(final ApiCallback<List<RoomInfo>> callback) {
        // A response with an empty "list" array yields an empty list rather than null, so callers
        // can iterate without a null check; for example {"list":[]} reaches onDataReceived as an
        // ArrayList of size 0.
        Volley.getInstance().addHttpRequest(new RoomListRequest(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONArray throws JSONException when "list" is absent or not an array,
                    // which lands in the catch below and becomes onException(-1, ...).
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    List<RoomInfo> roomInfos = null;
                    if (jsonArray != null && jsonArray.length() > 0) {
                        roomInfos = Jsons.fromJson(jsonArray.toString(),
                                new TypeToken<List<RoomInfo>>() {
                                }.getType());
                    } else {
                        roomInfos = new ArrayList<>();
                    }
                    callback.onDataReceived(roomInfos);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors use code -1 and the fixed parse-failure text, which keeps them
                    // apart from the server codes passed on by the error listener.
                    callback.onException(-1, "解析失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * 付费开始游戏
     *
     * @param id          房间编号
     */
    public void payGame(final int id, final int isInUnlimit, final ApiCallback<GameInfo> callback) {
        // Sends the room id together with the isInUnlimit flag. The server's "game_info" object
        // becomes a GameInfo for the caller, and any other outcome ends in onException(-1, ...).
        Volley.getInstance().addHttpRequest(new RoomPayGameRequest(id, isInUnlimit, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONObject throws when "game_info" is missing, so the catch is reached
                    // and control falls through to the failure call after it.
                    JSONObject jsonGameInfo = jsonObject.getJSONObject("game_info");
                    if (jsonGameInfo != null) {
                        GameInfo gameInfo = Jsons.fromJson(jsonGameInfo.toString(), new TypeToken<GameInfo>() {
                        }.getType());
                        if (gameInfo != null) {
                            callback.onDataReceived(gameInfo);
                            // Returning here keeps the success path from also reaching the failure
                            // call below, so the callback fires once per response.
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached when the JSON was malformed, "game_info" was missing, or Jsons.fromJson
                // gave null.
                callback.onException(-1, "解析失败");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * 获取房间详情
     */
    public void getRoomDetail(long id, final ApiCallback<RoomInfo> callback) {
        // Requests one room by id and reads it from the same "list" array shape as the room list;
        // the first element is the answer and any further elements are ignored.
        Volley.getInstance().addHttpRequest(new RoomDetailRequest(id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    List<RoomInfo> roomInfos = null;
                    if (jsonArray != null && jsonArray.length() > 0) {
                        roomInfos = Jsons.fromJson(jsonArray.toString(), new TypeToken<List<RoomInfo>>() {
                        }.getType());
                    }
                    // Unlike getRoomList, an empty list here is a failure: {"list":[]} leaves
                    // roomInfos null, skips this branch and ends in onException(-1, ...).
                    if (roomInfos != null && roomInfos.size() > 0) {
                        callback.onDataReceived(roomInfos.get(0));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onException(-1, "解析失败");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * Shorthand for the overload below with isAll set to false.
     */
    public void getGameList(int userId, final ApiCallback<List<GameInfo>> callback) {
        getGameList(userId, false, callback);
    }

    /**
     * GameListRequest delivers an already typed List<GameInfo>, so the result is forwarded as it
     * arrives, with no parsing in this class.
     */
    public void getGameList(int userId, boolean isAll, final ApiCallback<List<GameInfo>> callback) {
        Volley.getInstance().addHttpRequest(new GameListRequest(userId, isAll, new Response.Listener<List<GameInfo>>() {
            @Override
            public void onResponse(List<GameInfo> response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * 获取游戏详情
     */
    public void getGameDetail(int id, final ApiCallback<GameInfo> callback) {
        // The request yields a GameInfo directly, which is forwarded unchanged.
        Volley.getInstance().addHttpRequest(new GameDetailRequest(id, new Response.Listener<GameInfo>() {
            @Override
            public void onResponse(GameInfo response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * 获取可申请的游戏列表
     */
    public void getDeliverable(final ApiCallback<GameDeliverableVo> callback) {
        // Forwards the GameDeliverableVo from the request unchanged.
        Volley.getInstance().addHttpRequest(new GamesDeliverableRequest(new Response.Listener<GameDeliverableVo>() {
            @Override
            public void onResponse(GameDeliverableVo response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * 申请发货
     *
     * @param gameIds    游戏编号
     */
    public void requestDelivery(List<Integer> gameIds, long addressId, final ApiCallback<Void> callback) {
        // Sends the chosen game ids with the address id. The returned status list does not reach
        // the caller, whose Void callback receives null.
        Volley.getInstance().addHttpRequest(new RequestDeliveryRequest(gameIds, addressId, new Response.Listener<List<GameStatusInfo>>() {
            @Override
            public void onResponse(List<GameStatusInfo> response) {
                // Posted before the callback, so EventGameStatus subscribers on the default bus
                // see the new statuses by the time the caller is told of success.
                EventBus.getDefault().post(new EventGameStatus(response));
                callback.onDataReceived(null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    public void rechangeCoins() {

    }

    /**
     * Takes no arguments; the reward list from the request is forwarded unchanged.
     */
    public void getRecentRewards(final ApiCallback<List<GameRewardInfo>> callback) {
        Volley.getInstance().addHttpRequest(new GetRecentRewardsRequest(new Response.Listener<List<GameRewardInfo>>() {
            @Override
            public void onResponse(List<GameRewardInfo> response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * Works like getRecentRewards but is scoped to one room id.
     */
    public void getRoomRewardList(int roomId, final ApiCallback<List<GameRewardInfo>> callback) {
        Volley.getInstance().addHttpRequest(new GetRoomRewardListRequest(roomId, new Response.Listener<List<GameRewardInfo>>() {
            @Override
            public void onResponse(List<GameRewardInfo> response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }

    /**
     * Fetches the config entries of the named group and forwards them unchanged.
     */
    public void getListConfigs(String group, final ApiCallback<List<ConfigInfo>> callback) {
        Volley.getInstance().addHttpRequest(new GetConfigListRequest(group, new Response.Listener<List<ConfigInfo>>() {
            @Override
            public void onResponse(List<ConfigInfo> response) {
                callback.onDataReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onException(error.code, error.getMessage());
            }
        }));
    }
}
