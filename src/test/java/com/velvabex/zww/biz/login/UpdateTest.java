package com.velvabex.zww.biz.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.velvabex.zww.host.AppHost;
import com.velvabex.zww.host.HostedTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** App update offered by the login screen at the start: the offer, a failed download and its retry, the install offer. */
public class UpdateTest extends HostedTest {
    @After
    public void tearDown() {
        BackendServer.current().setNewestVersion(1);
    }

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
    public void aNewerVersionIsOfferedAFailedDownloadRetriedAndTheApkOfferedForInstall() throws Exception {
        BackendServer.current().setNewestVersion(2);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AlertDialog offer = confirm(null, "发现新版本");
        // Robolectric's network is mobile data, so the app first asks to download over it; version 3
        // comes out meanwhile, and version 2's file is gone.
        BackendServer.current().setNewestVersion(3);
        AlertDialog mobile = confirm(offer, "提示");
        AppHost.await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        AlertDialog retry = confirm(mobile, "提示");
        confirm(confirm(confirm(retry, "发现新版本"), "提示"), "下载完成");
        File apk = new File(login.getFilesDir(), "kawaji.apk");
        assertEquals("stand-in apk, versionCode 3", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        Intent install;
        while (!Intent.ACTION_VIEW.equals((install = Shadows.shadowOf(login).getNextStartedActivity()).getAction())) {
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.zego.wawaji.fileprovider", install.getData().getAuthority());
    }
}
