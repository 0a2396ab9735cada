/*
 * Event with no data, so subscribers react to its type alone.
 */
package com.velvabex.zww.eventbus;

/**
 * 签到配置事件
 *
 */

public class EventSignInConfig extends BaseEvent{
    public EventSignInConfig() {

    }
}
