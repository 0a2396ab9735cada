/*
 * Event with an optional error message, which stays null when the no-argument constructor is used.
 */
package com.velvabex.zww.eventbus;

/**
 * 退出消息
 */

public class EventLogout extends BaseEvent {
    public String errorMsg;

    public EventLogout(){

    }
    public EventLogout(String errorMsg){
        this.errorMsg = errorMsg;
    }
}
