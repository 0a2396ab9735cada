package com.velvabex.zww.data;

import com.velvabex.zwsrv.app.model.GamePlayerUserName;
import com.velvabex.zwsrv.app.model.UserInfo;
import com.velvabex.zww.data.impl.AccountManager;
import com.velvabex.zww.util.Jsons;
import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * Process-wide owner of the one live-room engine. The engine's identity is the logged-in user:
 * user id "zww_<account id>" and user name a JSON GamePlayerUserName {nickName, avatar}, the same
 * values the game server reports back in GamePlayerInfo. Live-room ids are "wawaji_room_<room id>".
 */
public class ZegoApiManager {
    private static final ZegoApiManager sInstance = new ZegoApiManager();

    private final ZegoLiveRoom mZegoLiveRoom = new ZegoLiveRoom();

    public static ZegoApiManager getInstance() {
        return sInstance;
    }

    /**
     * Called after every login; a later call replaces the identity.
     */
    public void initSDK() {
        mZegoLiveRoom.initSDK(getUserId(), getUsername());
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        return mZegoLiveRoom;
    }

    public String getRoomId(int roomId) {
        return "wawaji_room_" + roomId;
    }

    public String getUserId() {
        return "zww_" + AccountManager.getInstance().getUserId();
    }

    public String getUsername() {
        UserInfo userInfo = AccountManager.getInstance().getUserinfo();
        GamePlayerUserName userName = new GamePlayerUserName();
        userName.setNickName(userInfo.getNickName());
        userName.setAvatar(userInfo.getAvatar());
        return Jsons.toJson(userName);
    }
}
