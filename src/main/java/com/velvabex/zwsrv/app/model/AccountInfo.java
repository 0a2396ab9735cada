/*
 * The user's coin and point balances, from the "account" object of the account replies; cached in
 * preferences by AccountManager.
 */
package com.velvabex.zwsrv.app.model;

public class AccountInfo {
    private int availableCoins;
    private int coins;
    private int availablePoints;

    public int getAvailableCoins() {
        return availableCoins;
    }

    public void setAvailableCoins(int availableCoins) {
        this.availableCoins = availableCoins;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getAvailablePoints() {
        return availablePoints;
    }
}
