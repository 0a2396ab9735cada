/*
 * Debug logging, written only when AppUtil.syncIsDebug found a debuggable build.
 */
package com.velvabex.zww.util;

import android.util.Log;

public class LogUtil {
    static boolean sDebug;

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }
}
