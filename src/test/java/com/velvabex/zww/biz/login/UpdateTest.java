package com.velvabex.zww.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.velvabex.zww.host.AppHost;
import com.velvabex.zww.host.HostedTest;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** App update from the login screen: a failed download, the retry, the download and the install offer. */
public class UpdateTest extends HostedTest {

    /** Waits for an alert other than the given one, checks its title and presses its positive button. */
    private static AlertDialog confirm(AlertDialog previous, String title) {
        AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != previous);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void failedDownloadIsRetriedThenTheApkIsOfferedForInstall() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        File apk = new File(login.getFilesDir(), "kawaji.apk");
        UpdateDialog.downLoadApk(login, BackendServer.current().baseUrl() + "/file/v1/gone.bin", "kawaji");
        AppHost.await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        AlertDialog retry = confirm(null, "提示");
        AlertDialog offer = confirm(retry, "发现新版本");
        // Robolectric's network is mobile data, so the app first asks to download over it.
        confirm(confirm(offer, "提示"), "下载完成");
        assertTrue(apk.length() > 0);
        Intent install;
        while (!Intent.ACTION_VIEW.equals((install = Shadows.shadowOf(login).getNextStartedActivity()).getAction())) {
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.zego.wawaji.fileprovider", install.getData().getAuthority());
    }
}
