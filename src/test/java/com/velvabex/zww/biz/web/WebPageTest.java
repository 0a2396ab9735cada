/*
 * Opens CommonWebViewActivity from the login screen's agreement link and drives its WebView
 * through Robolectric's ShadowWebView. A title reported by the chrome client reaches the title
 * bar, and showing a custom view hides the title layout until it is hidden again. Backend URLs
 * load in place, while the app's own scheme starts the recharge screen. Back walks the page
 * history before finishing the screen. The same activity is then reached from the first banner on
 * a new user's home screen, and all expected URLs are built from the running backend's base URL.
 */
package com.velvabex.zww.biz.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvabex.zww.biz.bill.RechargeActivity;
import com.velvabex.zww.biz.login.LoginActivity;
import com.velvabex.zww.host.AppHost;
import com.velvabex.zww.host.HostedTest;
import com.zego.wawaji.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import standin.backend.BackendServer;

/** The web page screen, opened from the login agreement link and from a home banner. */
public class WebPageTest extends HostedTest {
    /**
     * Looks up the web view by id on each call and wraps it in its shadow, which records loads,
     * clients and history calls.
     */
    private static ShadowWebView page(CommonWebViewActivity web) {
        return Shadows.shadowOf((WebView) web.findViewById(R.id.common_webview));
    }

    @Test
    public void linksOpenTheirPageWithTitleBackAndAppLinks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits for testLogin to become visible before clicking the agreement link.
        AppHost.await(() -> login.testLogin.getVisibility() == View.VISIBLE);
        AppHost.click(login, R.id.login_agreement);
        CommonWebViewActivity web = AppHost.next(CommonWebViewActivity.class);
        String base = BackendServer.current().baseUrl(), agreement = base + "/file/v1/zw/html/xieyi.html";
        assertEquals(agreement, page(web).getLastLoadedUrl());
        WebView view = web.findViewById(R.id.common_webview);
        // Calling the chrome client directly simulates the page reporting its title.
        page(web).getWebChromeClient().onReceivedTitle(view, "用户协议");
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.common_webview_title)).getText().toString());
        View title = web.findViewById(R.id.common_webview_layout);
        ShadowWebView shown = page(web);
        // Simulates the page entering full screen, using a bare view and a callback that does
        // nothing.
        shown.getWebChromeClient().onShowCustomView(new View(web), () -> { });
        assertEquals(View.GONE, title.getVisibility());
        shown.getWebChromeClient().onHideCustomView();
        assertEquals(View.VISIBLE, title.getVisibility());

        // False means the WebView loads the backend page itself. True for the app scheme means the
        // activity handled the link by starting RechargeActivity.
        assertFalse(page(web).getWebViewClient().shouldOverrideUrlLoading(view, base + "/a.html"));
        assertTrue(page(web).getWebViewClient().shouldOverrideUrlLoading(view, "kawaji://recharge"));
        AppHost.next(RechargeActivity.class);

        // With two history entries, the first back calls goBack once and keeps the screen open.
        // The second back, with no earlier page left, finishes the screen.
        page(web).pushEntryToHistory(agreement);
        page(web).pushEntryToHistory(base + "/a.html");
        AppHost.click(web, R.id.back);
        assertEquals(1, page(web).getGoBackInvocations());
        assertFalse(web.isFinishing());
        AppHost.click(web, R.id.back);
        assertTrue(web.isFinishing());

        // A logged-in user lets the home screen fetch its banners. Whichever banner comes first
        // must open one of the two accepted pages.
        AppHost.newUser();
        ViewGroup banners = AppHost.home().get().findViewById(R.id.main_header_page);
        AppHost.await(() -> banners.getChildCount() > 0);
        assertTrue(banners.getChildAt(0).performClick());
        String url = page(AppHost.next(CommonWebViewActivity.class)).getLastLoadedUrl();
        // The URL is passed as the failure message, so a mismatch shows what actually loaded.
        assertTrue(url, url.matches(base + "/file/v1/zw/html/(signin|invite)\\.html"));
    }
}
