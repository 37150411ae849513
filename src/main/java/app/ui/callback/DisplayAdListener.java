/*
 * Shows DisplayActivity's native banner ad once it loads. onAdLoaded sets dark title, description
 * and button colors with white button text, renders a HEIGHT_100 template from the activity's
 * adBanner field, and adds it to the native_banner_ad_container layout; the other callbacks only
 * log.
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
import com.jalnenor.allwatches.activity.DisplayActivity;

public class DisplayAdListener implements NativeAdListener {
    /**
     * Source of both the container view and the adBanner object that onAdLoaded renders.
     */
    public final DisplayActivity activity;

    public DisplayAdListener(DisplayActivity activity) {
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
        // The template is built from activity.adBanner, not from the Ad argument, so that field
        // has to hold the ad this listener was attached to.
        View adView = NativeBannerAdView.render(activity, activity.adBanner, NativeBannerAdView.Type.HEIGHT_100, attributes);
        // addView appends, so each further onAdLoaded call puts one more rendered view in the same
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
        // On failure the container is left untouched and only the SDK's message is logged.
        Log.e("Whats", "Native ad failed to load: " + adError.getErrorMessage());
    }
}
