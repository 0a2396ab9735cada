/*
 * Mutable carrier for one payment: payment serial, order serial, request business, pay way and pay
 * parameters as strings, and an int payOn. The strings start null and payOn starts 0, and nothing
 * is checked. Unlike GameRoomStatusDetailInfo it is not Serializable.
 */
package com.velvabex.zwsrv.app.model;

public class PayInfo {
    private String paySN;
    private String orderSN;
    private String requestBiz;
    private String payWay;
    private String payParams;
    private int payOn;

    public String getPaySN() {
        return paySN;
    }

    public void setPaySN(String paySN) {
        this.paySN = paySN;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public String getRequestBiz() {
        return requestBiz;
    }

    public void setRequestBiz(String requestBiz) {
        this.requestBiz = requestBiz;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPayParams() {
        return payParams;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }

    public int getPayOn() {
        return payOn;
    }

    public void setPayOn(int payOn) {
        this.payOn = payOn;
    }
}
