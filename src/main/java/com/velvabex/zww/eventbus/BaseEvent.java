/*
 * Common parent of the EventBus event classes in this package.
 */
package com.velvabex.zww.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Baseclass
 *
 */

public class BaseEvent {

    /**
     * Always posts a plain BaseEvent, even when called through a subclass name.
     */
    public static void fire() {
        EventBus.getDefault().post(new BaseEvent());
    }
}
