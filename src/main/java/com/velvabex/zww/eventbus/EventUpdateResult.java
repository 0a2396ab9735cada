/*
 * Event carrying a single boolean result flag that is set at construction.
 */
package com.velvabex.zww.eventbus;

/**
 * 升级结果消息
 */

public class EventUpdateResult extends BaseEvent {
    public boolean result;
    public EventUpdateResult(boolean result) {
        this.result = result;
    }
}
