/*
 * The two callbacks of an HTTP request: the parsed result on success, or the error.
 * Both are called on the main thread.
 */
package com.velvabex.zww.volley;

public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
