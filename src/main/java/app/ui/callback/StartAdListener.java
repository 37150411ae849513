/*
 * Shows StartActivity's native banner ad once it loads. onAdLoaded styles the template with dark
 * text and button colors and white button text, renders the activity's nativeBannerAd at
 * HEIGHT_50, and adds the result to native_banner_ad_container; the other callbacks only log.
 */
package app.ui.callback;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAdView;
import com.jalnenor.allwatches.R;
import com.jalnenor.allwatches.activity.StartActivity;

public class StartAdListener implements NativeAdListener {
    /**
     * Provides the container view and the nativeBannerAd object that onAdLoaded renders.
     */
    public final StartActivity activity;

    public StartAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e("Whats", "Native ad finished downloading all assets.");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed
        NativeAdViewAttributes attributes = new NativeAdViewAttributes()
                .setTitleTextColor(Color.parseColor("#252525"))
                .setDescriptionTextColor(Color.parseColor("#323232"))
                .setButtonColor(Color.parseColor("#252525"))
                .setButtonTextColor(Color.WHITE);
        RelativeLayout nativeBannerAdContainer = activity.findViewById(R.id.native_banner_ad_container);
        // The template comes from activity.nativeBannerAd instead of the Ad argument, so that
        // field must be the ad this listener belongs to.
        View adView = NativeBannerAdView.render(activity, activity.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_50, attributes);
        // addView appends, so a second onAdLoaded would stack another banner in the same
        // container.
        nativeBannerAdContainer.addView(adView);
        Log.d("Whats", "Native ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
        Log.d("Whats", "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d("Whats", "Native ad impression logged!");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // When loading fails the container stays empty and the error text is only logged.
        Log.e("Whats", "Native ad failed to load: " + adError.getErrorMessage());
    }
}
