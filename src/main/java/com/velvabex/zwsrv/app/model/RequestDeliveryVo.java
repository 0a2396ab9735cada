/*
 * Holds a private list of game statuses with no accessors, so only reflection can read or fill it.
 */
package com.velvabex.zwsrv.app.model;

import java.util.List;

public class RequestDeliveryVo {
    private List<GameStatusInfo> game_status_list;
}
