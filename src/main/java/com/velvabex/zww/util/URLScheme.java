/*
 * Opens the screen a link names, e.g. from a web page or a banner: kawaji://room?roomId=N enters
 * a room, kawaji://recharge opens the recharge screen, an http(s) link opens in the web view.
 * Other links are ignored.
 */
package com.velvabex.zww.util;

import android.app.Activity;
import android.net.Uri;

import com.velvabex.zww.biz.bill.RechargeActivity;
import com.velvabex.zww.biz.room.RoomLoginController;
import com.velvabex.zww.biz.web.CommonWebViewActivity;

public class URLScheme {

    public static void handleOpenURI(Activity activity, Uri uri) {
        if (String.valueOf(uri.getScheme()).startsWith("http")) {
            CommonWebViewActivity.startActivity(activity, uri.toString());
            return;
        }
        String host = uri.getHost() == null ? "" : uri.getHost();
        switch (host) {
            case "room":
                String id = uri.getQueryParameter("roomId");
                if (id != null) {
                    RoomLoginController.login(activity, Integer.parseInt(id));
                }
                break;
            case "recharge":
                RechargeActivity.startActivity(activity);
                break;
            default:
                LogUtil.d("URLScheme", "unhandled " + uri);
        }
    }
}
