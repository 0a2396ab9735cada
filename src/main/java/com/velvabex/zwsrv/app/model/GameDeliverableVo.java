/*
 * Holds a list of `GameInfo` items plus three shipping-related integers, exposed through plain
 * getters and setters.
 */
package com.velvabex.zwsrv.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object only succeeds if the list it holds, and each `GameInfo` in it,
 * can itself be serialized.
 */
public class GameDeliverableVo implements Serializable{

    private List<GameInfo> list;
    private int shipping_is_free;
    private int shipping_free_dolls_num;
    private int shipping_pay_coins;

    public List<GameInfo> getList() {
        return list;
    }

    public void setList(List<GameInfo> list) {
        this.list = list;
    }

    public int getShipping_is_free() {
        return shipping_is_free;
    }

    public void setShipping_is_free(int shipping_is_free) {
        this.shipping_is_free = shipping_is_free;
    }

    public int getShipping_free_dolls_num() {
        return shipping_free_dolls_num;
    }

    public void setShipping_free_dolls_num(int shipping_free_dolls_num) {
        this.shipping_free_dolls_num = shipping_free_dolls_num;
    }

    public int getShipping_pay_coins() {
        return shipping_pay_coins;
    }

    public void setShipping_pay_coins(int shipping_pay_coins) {
        this.shipping_pay_coins = shipping_pay_coins;
    }

}
