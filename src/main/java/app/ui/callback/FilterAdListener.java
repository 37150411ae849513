/*
 * Binds FilterActivity's current native ad to a custom layout when it loads. onAdLoaded skips any
 * ad other than activity.nativeAd, inflates native_ad_layout_2 into native_ad_container, adds an
 * AdOptionsView to ad_choices_container, and copies the advertiser name, body, social context,
 * call to action and sponsored label into the layout. It then registers the layout with the ad so
 * the SDK tracks it. The inflated views are stored back on the activity's nativeAdLayout and
 * nativeAdView fields; only onError logs among the other callbacks.
 */
package app.ui.callback;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.jalnenor.allwatches.R;
import com.jalnenor.allwatches.activity.FilterActivity;

import java.util.ArrayList;

public class FilterAdListener implements NativeAdListener {
    public final FilterActivity activity;

    public FilterAdListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("NativeBanner", "Load Ads");
        NativeAd nativeAd = activity.nativeAd;
        // Check if nativeAd exists and the loaded ad matches the current nativeAd
        if (nativeAd == null || nativeAd != ad) {
            return;
        }

        // Inflate Native Ad into Container
        nativeAd.unregisterView();
        activity.nativeAdLayout = activity.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with attachToRoot false so it takes the container's layout params, then added
        // by the next line.
        activity.nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_2, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(activity.nativeAdView);

        // Looked up from the activity after the inflated layout is attached, so the id can come
        // from that layout.
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.nativeAdLayout);
        // Clearing first keeps a single options view, placed at index 0, even if this callback
        // runs again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView adIconView = activity.nativeAdView.findViewById(R.id.native_ad_icon);
        TextView adTitle = activity.nativeAdView.findViewById(R.id.native_ad_title);
        MediaView adMediaView = activity.nativeAdView.findViewById(R.id.native_ad_media);
        TextView adSocialContext = activity.nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView adBody = activity.nativeAdView.findViewById(R.id.native_ad_body);
        TextView adSponsoredLabel = activity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button adCallToAction = activity.nativeAdView.findViewById(R.id.native_ad_call_to_action);

        adTitle.setText(nativeAd.getAdvertiserName());
        adBody.setText(nativeAd.getAdBodyText());
        adSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space when the ad has no call to action; its text is set
        // either way.
        adCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adCallToAction.setText(nativeAd.getAdCallToAction());
        adSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the button are clickable
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(adCallToAction);
        // Media and icon views are passed apart from the click list, so only the title and button
        // respond to taps.
        nativeAd.registerViewForInteraction(activity.nativeAdView, adMediaView, adIconView, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("NativeBanner", "Failed to load");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
