/*
 * Progress dialog for an app update: downloads the APK into the app's files dir as <name>.apk
 * and, when done, offers to install it through the system installer (shared with the installer
 * via FileProvider, authority <package>.fileprovider). A failed download closes the dialog and
 * posts EventUpdateResult(false).
 */
package com.velvabex.zww.biz.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.velvabex.zww.biz.okhttp.OkHttpClientManager;
import com.velvabex.zww.eventbus.EventUpdateResult;

import java.io.File;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class UpdateDialog extends ProgressDialog {

    /**
     * Private, so the only way to get one is downLoadApk, which shows it and dismisses it when the
     * download ends either way.
     */
    private UpdateDialog(Activity activity) {
        super(activity);
        setMessage("正在下载新版本...");
        // Not cancelable, so back cannot close it while the download runs; only the two download
        // callbacks dismiss it.
        setCancelable(false);
    }

    public static void downLoadApk(final Activity activity, String apkUrl, String name) {
        final UpdateDialog dialog = new UpdateDialog(activity);
        dialog.show();
        // The same name always maps to the same path, and the download writes the file from the
        // start, so a new download replaces an older one.
        final File apk = new File(activity.getFilesDir(), name + ".apk");
        // OkHttpClientManager posts both callbacks to the main thread, which lets them dismiss and
        // show dialogs directly.
        OkHttpClientManager.getInstance().downloadFile(apkUrl, apk, new OkHttpClientManager.ResultCallback() {
            @Override
            public void onResponse(String filePath) {
                dialog.dismiss();
                // Cancelling this prompt leaves the APK in the files dir and posts no event.
                new AlertDialog.Builder(activity)
                        .setTitle("下载完成")
                        .setMessage("新版本已下载，是否立即安装？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                // The APK is passed as a content URI with read permission granted,
                                // since the installer cannot open a path inside the app's private
                                // files dir.
                                Intent intent = new Intent(Intent.ACTION_VIEW)
                                        .setDataAndType(FileProvider.getUriForFile(activity,
                                                activity.getPackageName() + ".fileprovider", apk),
                                                "application/vnd.android.package-archive")
                                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(intent);
                            }
                        })
                        .show();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
                // Failure is the only outcome that posts EventUpdateResult; success shows the
                // install prompt instead.
                EventBus.getDefault().post(new EventUpdateResult(false));
            }
        });
    }
}
