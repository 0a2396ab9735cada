/*
 * The new exchange/delivery flags of one game after an exchange or delivery request; the same
 * 0/1 fields as in GameInfo.
 */
package com.velvabex.zwsrv.app.model;

public class GameStatusInfo {
    private int gameId;
    private int exchangeStatus;
    private int shippingStatus;
    private int signinStatus;
    private int isExchange;
    private int isDelivery;

    public int getGameId() {
        return gameId;
    }

    public int getExchangeStatus() {
        return exchangeStatus;
    }

    public int getShippingStatus() {
        return shippingStatus;
    }

    public int getSigninStatus() {
        return signinStatus;
    }

    public int getIsExchange() {
        return isExchange;
    }

    public int getIsDelivery() {
        return isDelivery;
    }
}
