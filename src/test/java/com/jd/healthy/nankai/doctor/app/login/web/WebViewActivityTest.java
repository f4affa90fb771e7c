/*
 * Starts WebViewActivity with a WebDescriptor in its intent and inspects the Robolectric shadow of
 * its WebView. The shadow gives the last loaded URL, the installed WebViewClient and the
 * JavaScript interface named dh. The tests cover the share menu and popup, and the links that
 * finish the page. They also check that the bridge's key-value store stays apart from the global
 * preferences. With setLoaded(true) and a signed-in user, the page opens through a jump address.
 * The last test fetches that address itself to see that it redirects once and then refuses.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.DoctorHelperApi;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.AppPreferences;
import com.jd.healthy.nankai.doctor.testing.TestServers;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import jd.wjlogin_sdk.common.WJLoginHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The web view opens the page it is given, with its menu and share target, and handles callback links. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * The jump address checked in the last test is served by this API server.
     */
    @Rule public final ApiServerRule api = new ApiServerRule("doctor1");

    private WebViewActivity open(WebDescriptor desc) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebDescriptor.WEB_DESC_KEY, desc);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void opensThePageAndSharesItsTarget() {
        String url = "https://app.doctor-portal.example/activity/spring";
        WebDescriptor desc = new WebDescriptor(url, "活动", false);
        // With a share target and setVisible(true), the toolbar menu holds the share item.
        desc.setTarget(new ShareData(url, "春季活动", "快来看看", null));
        desc.setVisible(true);
        WebViewActivity activity = open(desc);
        assertEquals(url, shadowOf(activity.mWebView).getLastLoadedUrl());
        assertNotNull(activity.toolbar.getMenu().findItem(R.id.iv_share_more));

        // Called directly with a null view, toShare shows a popup window.
        activity.toShare(null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void callbackAndCloseLinksEndThePage() {
        WebViewActivity activity = open(new WebDescriptor("https://app.doctor-portal.example/my/terms", "条款", false));
        // The terms page's toolbar menu holds the agreement-tips item.
        assertNotNull(activity.toolbar.getMenu().findItem(R.id.menu_agreement_tips));
        WebViewClient client = shadowOf(activity.mWebView).getWebViewClient();

        // An ordinary link returns false, so the WebView loads it, and the activity stays open.
        assertFalse(client.shouldOverrideUrlLoading(activity.mWebView, "https://app.doctor-portal.example/next"));
        assertFalse(activity.isFinishing());
        // The callback URL with status=true also returns false, but once the looper runs it shows
        // a success toast and finishes the activity.
        assertFalse(client.shouldOverrideUrlLoading(activity.mWebView, DoctorHelperApi.H5_CALLBACK_URL + "?status=true"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        WebViewActivity second = open(new WebDescriptor("https://app.doctor-portal.example/x", "x", false));
        // A link in this app-open scheme is taken over (true) and closes the page.
        assertTrue(shadowOf(second.mWebView).getWebViewClient()
                .shouldOverrideUrlLoading(second.mWebView, "regist.openapp.jdmobile://communication?x=1"));
        assertTrue(second.isFinishing());
    }

    @Test
    public void aPagesStoredValuesStayApartFromTheAppsSettings() {
        // The global flag is set false first, so a write through the bridge to the same store
        // would show up as a change.
        AppPreferences.getGlobalPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_first_install", false).apply();
        WebViewActivity activity = open(new WebDescriptor("https://app.doctor-portal.example/x", "x", false));
        WebJsBridge bridge = (WebJsBridge) shadowOf(activity.mWebView).getJavascriptInterface("dh");
        // The page stores a value under the same key through the bridge and reads it back.
        bridge.setKeyValue("is_first_install", "true");
        assertEquals("true", bridge.getValueFromKey("is_first_install"));
        // The global preference still holds false, so the bridge keeps its values in a separate
        // store.
        assertFalse(AppPreferences.getGlobalPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("is_first_install", true));
    }

    @Test
    public void aSignedInUsersPageIsOpenedThroughAJumpToken() throws Exception {
        TestServers.signInDoctor("doctor1");
        shadowOf(Looper.getMainLooper()).idle();
        String url = "https://app.doctor-portal.example/my/income";
        WebDescriptor desc = new WebDescriptor(url, "收入", false);
        // setLoaded(true) makes the activity open the page through a jump address rather than the
        // URL itself.
        desc.setLoaded(true);
        WebViewActivity activity = open(desc);
        // Idling runs the work that builds the jump address before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        String loaded = shadowOf(activity.mWebView).getLastLoadedUrl();
        // The expected address is the API server's jump path, a wjmpkey of 32 hex characters, and
        // the target URL form-encoded in to; Pattern.quote keeps the dots and slashes literal.
        assertTrue(loaded, loaded.matches(Pattern.quote(api.url() + WJLoginHelper.JUMP_PATH) + "\\?wjmpkey=[0-9a-f]{32}&to="
                + Pattern.quote(URLEncoder.encode(url, "utf-8"))));
        // the browser's part: the sign-in service's jump address sends it on to the page, once
        HttpURLConnection jump = (HttpURLConnection) new URL(loaded).openConnection();
        // Redirects are not followed, so the 302 answer and its Location header can be read.
        jump.setInstanceFollowRedirects(false);
        assertEquals(302, jump.getResponseCode());
        assertEquals(url, jump.getHeaderField("Location"));
        // A second request with the same key gets 403, so each key works only once.
        assertEquals(403, ((HttpURLConnection) new URL(loaded).openConnection()).getResponseCode());
        // Signing out keeps this session out of later tests.
        ClientUtils.logout();
    }
}
