/*
 * Shows SearchActivity's native banner ad once it loads. onAdLoaded applies dark title,
 * description and button colors with white button text, renders the activity's nativeBannerAd as a
 * HEIGHT_100 template, and adds it to native_banner_ad_container; the remaining callbacks only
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
import com.jalnenor.allwatches.activity.SearchActivity;

public class SearchAdListener implements NativeAdListener {
    /**
     * The activity supplies both the target container and the nativeBannerAd that gets rendered.
     */
    public final SearchActivity activity;

    public SearchAdListener(SearchActivity activity) {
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
        // Rendering reads activity.nativeBannerAd, not the Ad argument, so the field must hold the
        // ad this listener watches.
        View adView = NativeBannerAdView.render(activity, activity.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100, attributes);
        // The view is appended, so another onAdLoaded call would place a second banner in the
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
        // Failure leaves the banner area empty; only the SDK's message is logged.
        Log.e("Whats", "Native ad failed to load: " + adError.getErrorMessage());
    }
}
