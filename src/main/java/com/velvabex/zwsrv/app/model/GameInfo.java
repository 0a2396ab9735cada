/*
 * One played game and the doll it was for: result 1 means the doll was won. The status flags are
 * 0/1 ints: isExchange with exchangeStatus for dolls traded for coins, isDelivery with
 * shippingStatus and signinStatus for dolls sent by post.
 */
package com.velvabex.zwsrv.app.model;

import java.io.Serializable;

public class GameInfo implements Serializable {
    private int gameId;
    private String name;
    private String imageUrl;
    private long endTime;
    private int result;
    private int exchangeCoins;
    private int exchangeStatus;
    private int shippingStatus;
    private int signinStatus;
    private int isExchange;
    private int isDelivery;

    public int getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getResult() {
        return result;
    }

    public int getExchangeCoins() {
        return exchangeCoins;
    }

    public int getExchangeStatus() {
        return exchangeStatus;
    }

    public void setExchangeStatus(int exchangeStatus) {
        this.exchangeStatus = exchangeStatus;
    }

    public int getShippingStatus() {
        return shippingStatus;
    }

    public void setShippingStatus(int shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public int getSigninStatus() {
        return signinStatus;
    }

    public void setSigninStatus(int signinStatus) {
        this.signinStatus = signinStatus;
    }

    public int getIsExchange() {
        return isExchange;
    }

    public void setIsExchange(int isExchange) {
        this.isExchange = isExchange;
    }

    public int getIsDelivery() {
        return isDelivery;
    }

    public void setIsDelivery(int isDelivery) {
        this.isDelivery = isDelivery;
    }
}
