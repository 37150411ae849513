package com.jalnenor.allwatches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.ui.ApiConfig;
import com.jalnenor.allwatches.activity.SplashActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.ShopServer;

/**
 * Starts the shop server stand-in for each test, points ApiConfig at it, and joins screens the way
 * the app does: through the intents they start.
 */
public abstract class AppTesting {

    public ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer(new File("stubs/data"));
        server.start();
        ApiConfig.adConfigUrl = server.base() + "WatchAds.php";
        ApiConfig.productListUrl = server.base() + "Product_List.php";
        ApiConfig.searchProductUrl = server.base() + "SearchProduct.php";
        ApiConfig.searchSuggestionUrl = server.base() + "Search_Suggestion.php";
        ApiConfig.relatedProductListUrl = server.base() + "RelatedProductList.php";
        SplashActivity.interstitialAd1 = null;
        SplashActivity.interstitialAd2 = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Leaves what the splash screen leaves: the config copied into ApiConfig and both
     * interstitials loaded (through SplashActivity's own request, without its 5 s wait).
     */
    public void afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        splash.loadAdConfig();
        waitFor("the interstitials", () -> SplashActivity.interstitialAd2 != null
                && SplashActivity.interstitialAd1.isAdLoaded() && SplashActivity.interstitialAd2.isAdLoaded());
    }

    /**
     * Runs the main looper (and the threads that post to it) until the condition holds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 12000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static Intent nextIntent() {
        waitFor("a started activity", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Opens the screen the app started last, with the intent it was started with.
     */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        assertNotNull(intent.getComponent());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
