/*
 * Shows ViewImageActivity's native banner ad once it loads. onAdLoaded sets dark title,
 * description and button colors with white button text, renders the activity's nativeBannerAd as a
 * HEIGHT_50 template, and adds it to native_banner_ad_container; the remaining callbacks only
 * write log lines.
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
import com.jalnenor.allwatches.activity.ViewImageActivity;

public class ViewImageAdListener implements NativeAdListener {
    /**
     * Gives onAdLoaded both the banner container and the nativeBannerAd to render.
     */
    public final ViewImageActivity activity;

    public ViewImageAdListener(ViewImageActivity activity) {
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
        // Rendering uses the activity's nativeBannerAd field, not the Ad argument, so the two must
        // refer to the same ad.
        View adView = NativeBannerAdView.render(activity, activity.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_50, attributes);
        // The rendered view is appended, so a repeated load would leave two banners in the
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
        // On failure nothing is added to the container; only the SDK's error message is logged.
        Log.e("Whats", "Native ad failed to load: " + adError.getErrorMessage());
    }
}
