/*
 * The user's counters; only the number of dolls won is used.
 */
package com.velvabex.zwsrv.app.model;

public class UserCount {
    private int successGrabs;

    public int getSuccessGrabs() {
        return successGrabs;
    }
}
