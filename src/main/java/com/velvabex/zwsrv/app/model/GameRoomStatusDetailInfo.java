/*
 * Serializable snapshot of one game room's live state: the users present, the waiting queue, the
 * current player and an optional continuing player, plus int counters for the player's time left,
 * game id, game time, unlimit mode, grab count and unlimit count. All state sits in plain fields
 * behind getters and setters that never validate or copy anything, so whoever fills the object
 * owns its consistency.
 */
package com.velvabex.zwsrv.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameRoomStatusDetailInfo implements Serializable {

    /**
     * These lists are returned and replaced by reference, so a caller that mutates what getUsers
     * or getQueue returns changes this object. A setter can also install null, which replaces the
     * empty default.
     */
    private List<GamePlayerInfo> users = new ArrayList<>();
    private List<GamePlayerInfo> queue = new ArrayList<>();
    private GamePlayerInfo player;

    private int totalCount;

    private GamePlayerInfo continuePlayer;

    private int playerLeftTime;

    private int gameId;

    private int gameTime;

    /**
     * An int used as a flag rather than a boolean; the constructor starts it at 0.
     */
    private int isInUnlimit;

    private int grabTimes;//已抓次数

    private int unlimitTimes;

    /**
     * Sets isInUnlimit and grabTimes to 0 explicitly, the same value int fields already default
     * to, so a new object reports no unlimit mode and no grabs.
     */
    public GameRoomStatusDetailInfo() {
        isInUnlimit = 0;
        grabTimes = 0;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<GamePlayerInfo> getUsers() {
        return users;
    }

    public void setUsers(List<GamePlayerInfo> users) {
        this.users = users;
    }

    public List<GamePlayerInfo> getQueue() {
        return queue;
    }

    public void setQueue(List<GamePlayerInfo> queue) {
        this.queue = queue;
    }

    public GamePlayerInfo getPlayer() {
        return player;
    }

    public void setPlayer(GamePlayerInfo player) {
        this.player = player;
    }

    public GamePlayerInfo getContinuePlayer() {
        return continuePlayer;
    }

    public void setContinuePlayer(GamePlayerInfo continuePlayer) {
        this.continuePlayer = continuePlayer;
    }

    public int getPlayerLeftTime() {
        return playerLeftTime;
    }

    public void setPlayerLeftTime(int playerLeftTime) {
        this.playerLeftTime = playerLeftTime;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getIsInUnlimit() {
        return isInUnlimit;
    }

    public void setIsInUnlimit(int isInUnlimit) {
        this.isInUnlimit = isInUnlimit;
    }

    public int getGrabTimes() {
        return grabTimes;
    }

    public void setGrabTimes(int grabTimes) {
        this.grabTimes = grabTimes;
    }

    public int getUnlimitTimes() {
        return unlimitTimes;
    }

    public void setUnlimitTimes(int unlimitTimes) {
        this.unlimitTimes = unlimitTimes;
    }


    public int getGameTime() {
        return gameTime;
    }

    public void setGameTime(int gameTime) {
        this.gameTime = gameTime;
    }
}
