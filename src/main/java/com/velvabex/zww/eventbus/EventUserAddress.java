/*
 * Holds a UserAddress for posting. Unlike the other events here, it does not extend BaseEvent.
 */
package com.velvabex.zww.eventbus;

import com.velvabex.zwsrv.app.model.UserAddress;

/**
 * user address
 *
 */

public class EventUserAddress{
    public UserAddress userAddress;
    public EventUserAddress(UserAddress userAddress) {
        this.userAddress = userAddress;
    }
}
