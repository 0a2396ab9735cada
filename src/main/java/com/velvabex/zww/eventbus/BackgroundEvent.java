/*
 * Event with no data, so subscribers react to its type alone.
 */
package com.velvabex.zww.eventbus;

/**
 * 应用退到后台
 */

public class BackgroundEvent extends BaseEvent {
    public BackgroundEvent() {

    }
}
