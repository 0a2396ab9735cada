package com.velvabex.zww.eventbus;

/**
 * Back on the top
 */

public class ForegroundEvent extends BaseEvent{
    public ForegroundEvent () {

    }
}
