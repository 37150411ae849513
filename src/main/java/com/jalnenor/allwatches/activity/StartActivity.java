/*
 * First screen after the splash. It loads a native banner ad and a full native ad, shows two promo
 * images from ApiConfig that open their own links, and has a start card that leads to
 * MainActivity. It reads ad IDs and image URLs from ApiConfig and the interstitial from
 * SplashActivity's static field, so these must be set before it opens. When the native ad finishes
 * loading, its listener inflates an ad layout into the container and registers the title and
 * call-to-action button for clicks.
 */
package com.jalnenor.allwatches.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ApiConfig;
import app.ui.callback.StartAdListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.bumptech.glide.Glide;
import com.jalnenor.allwatches.R;

import java.util.ArrayList;

public class StartActivity extends AppCompatActivity {
    public NativeBannerAd nativeBannerAd;

    public ImageView topAdImage, bottomAdImage;
    public NativeAd nativeAd;
    public LinearLayout nativeAdView;
    public NativeAdLayout nativeAdContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        //start ads
        nativeBannerAd = new NativeBannerAd(this, ApiConfig.nativeBannerId1);
        NativeAdListener bannerAdListener = new StartAdListener(this);

        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(bannerAdListener)
                        .build());

        //main ads
        nativeAd = new NativeAd(this, ApiConfig.nativeAdId1);

        // Only onAdLoaded does real work here; the other callbacks just log or do nothing.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            // When the native ad finishes loading
            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("NativeBanner", "Load Ads");
                // only show the ad this listener was loaded for
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                nativeAd.unregisterView();
                nativeAdContainer = findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(StartActivity.this);
                // Inflated without attaching so the layout params come from the container, then
                // added to it explicitly on the next line.
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_2, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdView);

                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(StartActivity.this, nativeAd, nativeAdContainer);
                // Emptied first so the container holds only one ad options view.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // views that react to clicks
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("NativeBanner", "Failed to load");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }

        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

        topAdImage = findViewById(R.id.imgAd1);
        bottomAdImage = findViewById(R.id.imgAd2);

        // The two promo images from the config. A tap on each opens its own link, appUrl1 or
        // appUrl2 below.
        Glide.with(this).load(ApiConfig.appIcon1).into(topAdImage);
        Glide.with(this).load(ApiConfig.appIcon2).into(bottomAdImage);

        topAdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(ApiConfig.appUrl1));
                startActivity(intent);
            }
        });

        // When the interstitial is ready it is shown, and MainActivity should then open from the
        // dismiss callback; when it is not ready, a reload starts and MainActivity opens right
        // away.
        findViewById(R.id.cvStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SplashActivity.interstitialAd1.isAdLoaded()) {
                    SplashActivity.interstitialAd1.show();
                } else {
                    SplashActivity.interstitialAd1.loadAd();
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                }

                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback

                        SplashActivity.interstitialAd1.loadAd();
                        startActivity(new Intent(StartActivity.this, MainActivity.class));
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                };

                // Runs on every tap after either branch above and starts another load, this time
                // carrying the listener, which applies to the ad this load prepares.
                SplashActivity.interstitialAd1.loadAd(
                        SplashActivity.interstitialAd1.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }
        });

        bottomAdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(ApiConfig.appUrl2));
                startActivity(intent);
            }
        });
    }
}
