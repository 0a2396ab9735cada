/*
 * Server address (system property "zww.server") and the AES key of the encrypted room commands.
 */
package com.velvabex.zww.data;

public class UrlConstants {
    public static final String BASE_URL = System.getProperty("zww.server", "http://127.0.0.1:8068");
    public static final byte[] CMD_SECRET_KEY = "wawaji-cmd-key16".getBytes();
}
