/*
 * A coin package on sale: its id, whether it is a promotion (1) or the base rate (0), the coins it
 * gives and its price in fen.
 */
package com.velvabex.zwsrv.app.model;

public class CoinInfo {
    private int coinsId;
    private int isPromotion;
    private int unitCoins;
    private int unitAmount;

    public int getCoinsId() {
        return coinsId;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public int getUnitCoins() {
        return unitCoins;
    }

    public int getUnitAmount() {
        return unitAmount;
    }
}
