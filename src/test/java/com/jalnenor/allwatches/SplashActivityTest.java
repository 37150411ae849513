/*
 * Robolectric tests that drive SplashActivity against the test server held as server by the
 * AppTesting base class, and check where each start-up leads. The first test times the whole
 * start-up, then reads the static ApiConfig fields and SplashActivity's two static interstitials,
 * which the activity fills from the config answer. The other tests change server.config,
 * ApiConfig.adConfigUrl or the network state before building the activity, so those edits must
 * come before setup(). Each test then checks the dialog or the next started intent that the build
 * produced.
 */
package com.jalnenor.allwatches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import app.ui.ApiConfig;
import com.jalnenor.allwatches.activity.SplashActivity;
import com.jalnenor.allwatches.activity.StartActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTesting {

    @Test
    public void startUpCopiesTheConfigLoadsTheInterstitialsAndOpensStartAfterTheWait() throws Exception {
        // Taken before the build, so the elapsed-time check covers everything from activity
        // creation until the StartActivity intent is obtained.
        long started = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the splash image", () -> splash.splashImage.getDrawable() != null);

        Intent next = nextIntent();
        // The check runs after nextIntent(), so it bounds how soon StartActivity was requested: no
        // earlier than 5000 ms after the build began.
        assertTrue(System.currentTimeMillis() - started >= 5000);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        waitFor("the splash to finish", splash::isFinishing);
        // The config request must carry exactly version_code=1 as its query string.
        assertEquals("version_code=1", server.lastQuery("WatchAds.php"));
        // The expected image URLs are built from server.base(), so they match whatever host and
        // port the test server runs on.
        assertEquals(server.base() + "img/promo1.png", ApiConfig.appIcon1);
        assertEquals("https://apps.example/app2", ApiConfig.appUrl2);
        assertEquals("https://apps.example/more", ApiConfig.moreAppsUrl);
        // The IDs are compared with server.config itself rather than with literals, so edits to
        // the shared config keep these checks in step.
        assertEquals(server.config.get("native_banner1").getAsString(), ApiConfig.nativeBannerId1);
        assertEquals(server.config.get("interstitial2").getAsString(), ApiConfig.interstitialId2);
        // bannerList is held as a JSON array string, so it is parsed here to read the first
        // entry's image.
        assertEquals(server.base() + "img/banner1.png", new JSONArray(ApiConfig.bannerList).getJSONObject(0).getString("image"));
        // Both interstitials are static on SplashActivity, so their loaded state outlives this
        // activity, which StartActivityTest also relies on.
        assertTrue(SplashActivity.interstitialAd1.isAdLoaded() && SplashActivity.interstitialAd2.isAdLoaded());
    }

    @Test
    public void redirectWithCancelButtonOffersLaterWhichGoesOnToStart() {
        // redirect is set before the build, so the config answer leads to the update dialog;
        // cancel_btn keeps the shared config's value, and the visible negative button checks that
        // it allows cancelling.
        server.config.addProperty("redirect", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = redirectDialog();
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // Declining the update must carry on to StartActivity like a normal start.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(StartActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void redirectWithoutCancelButtonOnlyOpensTheStore() {
        server.config.addProperty("redirect", true);
        server.config.addProperty("cancel_btn", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Glide's answer for the shared splash image must land before this test's looper ends.
        waitFor("the splash image", () -> splash.splashImage.getDrawable() != null);
        // Both config flags are in place before the build, so the dialog must come up with its
        // negative button hidden.
        AlertDialog dialog = redirectDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // The positive button must send an ACTION_VIEW intent for the update URL and finish the
        // splash.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = nextIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://apps.example/update", store.getDataString());
        assertTrue(splash.isFinishing());
    }

    /**
     * Used by both redirect tests: it takes the latest AlertDialog once one exists, checks its
     * fixed title, message and positive label, and returns it for the button checks.
     */
    public AlertDialog redirectDialog() {
        waitFor("the redirect dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update available", shadowOf(dialog).getTitle().toString());
        assertEquals("A new version of the app is available.", shadowOf(dialog).getMessage().toString());
        assertEquals("Google Play", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        return dialog;
    }

    @Test
    public void aFailedUnreadableOrUnsuccessfulConfigStillGoesOnToStart() throws Exception {
        // Three builds in a row: first with the config URL pointing at Missing.php, then with the
        // normal URL but more_apps removed from the config, then against a second server that
        // answers success false.
        ApiConfig.adConfigUrl = server.base() + "Missing.php";
        Robolectric.buildActivity(SplashActivity.class).setup();
        // ApiConfig.adConfigUrl is static, so it must be put back before the next build reads it.
        ApiConfig.adConfigUrl = server.base() + "WatchAds.php";
        server.config.remove("more_apps");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Port 0 lets the system choose a free port, and the URL below reads the chosen port back
        // from getAddress().
        HttpServer unsuccessful = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        unsuccessful.createContext("/", exchange -> {
            // A length of 0 makes HttpServer use chunked transfer, so the body can be written
            // without declaring its size first.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("{\"success\":false}".getBytes());
            exchange.close();
        });
        unsuccessful.start();
        ApiConfig.adConfigUrl = "http://127.0.0.1:" + unsuccessful.getAddress().getPort() + "/WatchAds.php";
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Each of the three builds must yield its own StartActivity intent, in build order.
        for (int splash = 0; splash < 3; splash++) {
            assertEquals(StartActivity.class.getName(), nextIntent().getComponent().getClassName());
        }
        assertNotNull(SplashActivity.interstitialAd1);
        unsuccessful.stop(0);
    }

    @Test
    public void withoutNetworkTheExitDialogRetriesOnTap() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored for the retry.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network means offline: the splash must show the exit dialog and make no
        // WatchAds.php request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(0, server.requests("WatchAds.php"));

        // Still offline: the tap shows the dialog again.
        exit.findViewById(R.id.txtExit).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // The retry must show a new dialog rather than reuse the old one.
        assertTrue(again != exit && again.isShowing());

        // The network is restored before the second tap, so the retry fetches the config exactly
        // once and goes on to StartActivity.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        again.findViewById(R.id.txtExit).performClick();
        assertEquals(StartActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals(1, server.requests("WatchAds.php"));
    }
}
