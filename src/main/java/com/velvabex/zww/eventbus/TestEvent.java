/*
 * Event carrying a message string.
 */
package com.velvabex.zww.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * test用event
 *
 */

public class TestEvent extends BaseEvent{
    /**
     * 传入的消息
     */
    public String msg;

    public TestEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Unlike BaseEvent.fire, this posts a TestEvent that holds the given message.
     */
    public static void fire(String msg) {
        EventBus.getDefault().post(new TestEvent(msg));
    }
}
