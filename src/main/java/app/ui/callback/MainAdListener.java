/*
 * Shows MainActivity's native banner ad once it loads. onAdLoaded styles the template with dark
 * text and button colors and white button text, renders it at HEIGHT_50 from the activity's
 * nativeBannerAd field, and adds it to native_banner_ad_container; the other callbacks only log
 * under the "Whats" tag.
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
import com.jalnenor.allwatches.activity.MainActivity;

public class MainAdListener implements NativeAdListener {
    /**
     * Holds the container view and the nativeBannerAd object used by onAdLoaded.
     */
    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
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
        // The rendered ad is the activity's nativeBannerAd field rather than the Ad argument, so
        // both must be the same object.
        View adView = NativeBannerAdView.render(activity, activity.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_50, attributes);
        // Each call appends a view, so a repeated load would stack a second banner in the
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
        // A load failure leaves the container empty and only logs the error text.
        Log.e("Whats", "Native ad failed to load: " + adError.getErrorMessage());
    }
}
