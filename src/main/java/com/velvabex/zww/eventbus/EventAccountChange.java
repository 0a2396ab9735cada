/*
 * Event with no data, so subscribers react to its type alone.
 */
package com.velvabex.zww.eventbus;

/**
 * 账户变更事件
 *
 */

public class EventAccountChange extends BaseEvent {
    public EventAccountChange() {

    }
}
