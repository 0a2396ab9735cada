/*
 * A failed request: code is the server's errno, the HTTP status, -2 for a network failure or -1
 * for an unreadable reply; the message is meant for the user.
 */
package com.velvabex.zww.volley;

public class VolleyError extends Exception {
    public final int code;

    public VolleyError(int code, String message) {
        super(message);
        this.code = code;
    }
}
