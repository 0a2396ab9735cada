/*
 * One chat line of a room: message type, text and the player who sent it.
 */
package com.velvabex.zwsrv.app.model;

public class RoomChatTextMessage {
    private int type;
    private String content;
    private GamePlayerInfo player;

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public GamePlayerInfo getPlayer() {
        return player;
    }

    public void setPlayer(GamePlayerInfo player) {
        this.player = player;
    }
}
