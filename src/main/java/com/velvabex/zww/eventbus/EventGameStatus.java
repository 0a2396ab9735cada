/*
 * Event carrying a list of game status entries. The constructor stores the given list reference as
 * is, with no copy or null check.
 */
package com.velvabex.zww.eventbus;

import com.velvabex.zwsrv.app.model.GameStatusInfo;

import java.util.List;

/**
 * 游戏机状态变化事件.
 */

public class EventGameStatus extends BaseEvent {
    /**
     * 传入state的list
     */
    public List<GameStatusInfo> list;

    public EventGameStatus(List<GameStatusInfo> list) {
        this.list = list;
    }

}
