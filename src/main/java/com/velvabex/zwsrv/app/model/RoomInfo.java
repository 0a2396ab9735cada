/*
 * One claw-machine room: name and cover image for the grid, the coins one game costs, background
 * sound URLs, the win image and the description images. maintStatus != 0 means under maintenance
 * (maintMessage says why); isOnline == 0 means the machine is offline.
 */
package com.velvabex.zwsrv.app.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class RoomInfo implements Serializable {
    private int roomId;
    private String name;
    private String imageUrl;
    private int roomCost;
    private List<String> sounds;
    private String successImgUrl;
    private List<RoomDescItem> roomDescItems;
    private int maintStatus;
    private String maintMessage;
    private int isOnline;

    public int getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRoomCost() {
        return roomCost;
    }

    public List<String> getSounds() {
        return sounds;
    }

    public String getSuccessImgUrl() {
        return successImgUrl;
    }

    public List<RoomDescItem> getRoomDescItems() {
        return roomDescItems;
    }

    public boolean isOffline() {
        return isOnline == 0;
    }

    public boolean isMaintStatus() {
        return maintStatus != 0;
    }

    public String maintStatusString() {
        return TextUtils.isEmpty(maintMessage) ? "房间维护中" : maintMessage;
    }
}
