package com.jalnenor.allwatches.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.b.c.h;

import c.b.e.c_2;
import c.d.a.g_2;
import c.d.a.l.m;
import c.d.a.p.e_2;
import c.d.a.q.d_2;

import app.ui.ApiConfig;

import com.facebook.ads.InterstitialAd;
import com.jalnenor.allwatches.R;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen. It waits at least five seconds and fetches the remote ad configuration, and opens
 * StartActivity only after both have finished.
 */
public class SplashActivity extends h {

    public ImageView splashImage;

    public static InterstitialAd interstitialAd1;
    public static InterstitialAd interstitialAd2;

    /**
     * Meeting point for the timer thread and the config path. Whichever finishes first only sets
     * this flag. The second sees it true and opens StartActivity.
     */
    public boolean delayPassed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashImage = findViewById(R.id.imgSplash);

        // load splash image from drawable, signed with the app version and the UI night mode
        c.d.a.h requestManager = c.d.a.b_2.c(this).e(this);
        Integer splashResource = R.drawable.splash;
        g_2 requestBuilder = new g_2(requestManager.b_4, requestManager, Drawable.class, requestManager.c_4);
        requestBuilder.G = splashResource;
        requestBuilder.J = true;
        Context context = requestBuilder.B;
        String packageName = context.getPackageName();
        m versionKey = c.d.a.q.b_2.a.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
                packageInfo = null;
            }
            // Without package info, a random UUID is used, so this key practically never equals a
            // key from an earlier run.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            d_2 newKey = new d_2(version);
            // putIfAbsent returns the value stored earlier, or null when newKey was stored. Either
            // way every request for this package shares one key.
            versionKey = c.d.a.q.b_2.a.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        // 0x30 is the night-mode mask of Configuration.uiMode. Only those bits go into the
        // signature, so switching night mode changes it.
        int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
        c.d.a.q.a_2 signature = new c.d.a.q.a_2(nightMode, versionKey);
        requestBuilder.a((e_2) new e_2().k(signature)).s(splashImage);

        // implement delay to show splash screen
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Minimum splash time of 5000 ms. It runs on its own thread so the UI thread
                    // keeps drawing.
                    Thread.sleep(5000);
                    if (delayPassed) {
                        Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    delayPassed = true;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Offline, the config is never requested. The timer still sets delayPassed, but nothing
        // opens StartActivity until loadAdConfig completes after a retry.
        if (isNetworkAvailable()) {
            loadAdConfig();
        } else {
            showExitDialog();
        }
    }


    public void loadAdConfig() {

        // ad config URL with the app's version code
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The server picks the config by version code. The code stays 0 when package info cannot
        // be read.
        String url = "https://www.watchapi.example/shopping/api/WatchAds.php?version_code=" + versionCode;

        c.b.a.a_2 stringRequest = new c.b.a.a_2<>(new c.b.a.a_2.c_2<>(url));

        stringRequest.e(new c_2() {
            @Override
            public void b(String response) {

                Log.e("response", response);
                try {
                    //Convert the response to Json object
                    JSONObject jsonObject = new JSONObject(response);

                    //if request is success
                    if (jsonObject.getBoolean("success")) {

                        //get the data object
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");

                        // Config keys map onto ApiConfig fields whose names differ. Any missing
                        // key throws JSONException, which skips everything after it, including
                        // navigation.
                        ApiConfig.pendingQuery = String.valueOf(jsonObject2.getJSONArray("banner_list"));

                        ApiConfig.adPlacementId4 = jsonObject2.getString("native1");
                        ApiConfig.adPlacementId5 = jsonObject2.getString("native2");

                        ApiConfig.adPlacementId1 = jsonObject2.getString("native_banner1");
                        ApiConfig.adPlacementId2 = jsonObject2.getString("native_banner2");
                        ApiConfig.adPlacementId3 = jsonObject2.getString("native_banner3");

                        ApiConfig.adPlacementId6 = jsonObject2.getString("interstitial1");
                        ApiConfig.adPlacementId7 = jsonObject2.getString("interstitial2");

                        ApiConfig.selectedCategory = jsonObject2.getString("app_icon1");
                        ApiConfig.selectedBrand = jsonObject2.getString("app_url1");
                        ApiConfig.selectedGender = jsonObject2.getString("app_icon2");
                        ApiConfig.sortOrder = jsonObject2.getString("app_url2");
                        ApiConfig.priceRange = jsonObject2.getString("more_apps");
                        ApiConfig.filterApplied = jsonObject2.getBoolean("redirect");
                        ApiConfig.lastSearchText = jsonObject2.getString("redirect_url");

                        ApiConfig.userId = jsonObject2.getString("title");
                        ApiConfig.authToken = jsonObject2.getString("msg");
                        ApiConfig.loadingFlag = jsonObject2.getBoolean("cancel_btn");

                        Log.e("ADS", ApiConfig.adPlacementId3);
                        // With redirect true, a dialog shows title and msg. With cancel_btn, the
                        // second callback continues to the interstitials and StartActivity.
                        // Without it, only the callback that opens redirect_url and finishes is
                        // set.
                        if (ApiConfig.filterApplied) {
                            c.c.a.a_2.b_2 alertDialog;
                            if (ApiConfig.loadingFlag) {
                                alertDialog = new c.c.a.a_2.b_2(SplashActivity.this);
                                alertDialog.a = ApiConfig.userId;
                                alertDialog.b = ApiConfig.authToken;
                                alertDialog.c = "Google Play";
                                alertDialog.e = "#323232";
                                alertDialog.d = "Later";
                                alertDialog.f = "#FFA9A7A8";
                                alertDialog.k = R.drawable.google;
                                alertDialog.j = false;
                                alertDialog.h = new c.c.a.b_2() {
                                    @Override
                                    public void a() {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.lastSearchText)));
                                        finish();
                                    }
                                };
                                alertDialog.i = new c.c.a.b_2() {
                                    @Override
                                    public void a() {
                                        interstitialAd1 = new InterstitialAd(SplashActivity.this, ApiConfig.adPlacementId6);
                                        interstitialAd1.loadAd();

                                        interstitialAd2 = new InterstitialAd(SplashActivity.this, ApiConfig.adPlacementId7);
                                        interstitialAd2.loadAd();

                                        if (delayPassed) {
                                            Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                        delayPassed = true;
                                    }
                                };
                            } else {
                                alertDialog = new c.c.a.a_2.b_2(SplashActivity.this);
                                alertDialog.a = ApiConfig.userId;
                                alertDialog.b = ApiConfig.authToken;
                                alertDialog.c = "Google Play";
                                alertDialog.e = "#05336e";
                                alertDialog.k = R.drawable.google;
                                alertDialog.j = false;
                                alertDialog.h = new c.c.a.b_2() {
                                    @Override
                                    public void a() {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.lastSearchText)));
                                        finish();
                                    }
                                };
                            }
                            alertDialog.a();

                        } else {
                            // No redirect: load both interstitials, then take part in the delay
                            // meeting point.
                            interstitialAd1 = new InterstitialAd(SplashActivity.this, ApiConfig.adPlacementId6);
                            interstitialAd1.loadAd();

                            interstitialAd2 = new InterstitialAd(SplashActivity.this, ApiConfig.adPlacementId7);
                            interstitialAd2.loadAd();

                            if (delayPassed) {
                                Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            delayPassed = true;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The ad placement IDs stay whatever values ApiConfig already held, because the config
            // was not applied.
            @Override
            public void a(c.b.c.a_2 error) {
                // request failed: load the interstitials and continue
                interstitialAd1 = new InterstitialAd(SplashActivity.this, ApiConfig.adPlacementId6);
                interstitialAd1.loadAd();

                interstitialAd2 = new InterstitialAd(SplashActivity.this, ApiConfig.adPlacementId7);
                interstitialAd2.loadAd();

                if (delayPassed) {
                    Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                    startActivity(intent);
                    finish();
                }
                delayPassed = true;
            }
        });
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network counts as available only when an active network exists and reports connected.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public final void showExitDialog() {
        // create Exit Dialog
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit);
        // The dialog cannot be cancelled, so Back cannot dismiss it. Its button re-checks the
        // network and either fetches the config or opens a new dialog.
        dialog.setCancelable(false);

        TextView txtExit = dialog.findViewById(R.id.txtExit);
        // set click listener to close button
        txtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // close Dialog
                dialog.dismiss();
                if (isNetworkAvailable()) {
                    loadAdConfig();
                } else {
                    showExitDialog();
                }
            }
        });
        dialog.show();
    }
}
