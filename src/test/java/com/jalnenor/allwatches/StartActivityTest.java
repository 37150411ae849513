/*
 * Robolectric tests for StartActivity, the screen after the splash: its promo images and native
 * ads, and the start card, whose behaviour depends on whether the static
 * SplashActivity.interstitialAd1 is loaded. Tests that need loaded ads call afterSplash() from the
 * AppTesting base first. The middle test instead puts a fresh, unloaded InterstitialAd in that
 * field before building the activity.
 */
package com.jalnenor.allwatches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.jalnenor.allwatches.activity.MainActivity;
import com.jalnenor.allwatches.activity.SplashActivity;
import com.jalnenor.allwatches.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends AppTesting {

    @Test
    public void startScreenShowsTheAdsAndPromosAndOpensTheirLinks() {
        afterSplash();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Both promo images must have drawables before the container and link checks run.
        waitFor("the promo images", () -> start.topAdImage.getDrawable() != null && start.bottomAdImage.getDrawable() != null);
        assertEquals(1, ((ViewGroup) start.findViewById(R.id.native_banner_ad_container)).getChildCount());
        assertEquals(1, start.nativeAdContainer.getChildCount());
        // The native ad's title must show the config's native1 value.
        assertEquals(server.config.get("native1").getAsString(),
                ((TextView) start.nativeAdView.findViewById(R.id.native_ad_title)).getText().toString());

        start.topAdImage.performClick();
        assertEquals("https://apps.example/app1", nextIntent().getDataString());
        start.bottomAdImage.performClick();
        assertEquals("https://apps.example/app2", nextIntent().getDataString());
    }

    @Test
    public void startCardOpensMainAtOnceWithoutALoadedInterstitial() {
        // A new InterstitialAd that has not loaded must make the card skip the ad and start
        // MainActivity at once.
        SplashActivity.interstitialAd1 = new InterstitialAd(RuntimeEnvironment.getApplication(), "i1");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.cvStart).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startCardShowsALoadedInterstitialAndOpensMainWhenItIsDismissed() {
        afterSplash();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.cvStart).performClick();
        // While the loaded interstitial is showing, no activity starts, and showing it clears the
        // loaded state.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(SplashActivity.interstitialAd1.isAdLoaded());

        // After MainActivity opens, interstitialAd1 must become loaded again.
        next(MainActivity.class);
        waitFor("a new interstitial", () -> SplashActivity.interstitialAd1.isAdLoaded());
        assertTrue(SplashActivity.interstitialAd1.isAdLoaded());
    }
}
