/*
 * Shared date format for list rows and details that show epoch-millisecond times.
 */
package com.velvabex.zww.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {
    public static SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
}
