/*
 * Shows a splash image while two things run side by side: a five-second timer and a request for
 * the ad config. StartActivity opens only after both have finished, with delayPassed as the
 * meeting point: the first to finish sets it, and the second sees it set and moves on. A
 * successful config is copied into static ApiConfig fields, and both interstitials are created in
 * static fields that StartActivity later reads. When the config asks for a redirect, a dialog
 * offers the store link before going on. Without a network, a dialog that cannot be dismissed
 * keeps retrying until the config request can be sent.
 */
package com.jalnenor.allwatches.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

import app.ui.ApiConfig;

import com.facebook.ads.InterstitialAd;
import com.jalnenor.allwatches.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    public ImageView splashImage;

    /**
     * Static, so they outlive this activity's finish() and StartActivity can reach them directly.
     */
    public static InterstitialAd interstitialAd1;
    public static InterstitialAd interstitialAd2;

    /**
     * Example: the config answers after 2 s and sets the flag; at 5 s the timer sees it set and
     * opens StartActivity. If the config comes last, the order is reversed.
     */
    public boolean delayPassed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashImage = findViewById(R.id.imgSplash);

        // load splash image from drawable
        Glide.with(this).load(R.drawable.splash).into(splashImage);

        // implement delay to show splash screen
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                    // The meeting point runs on the UI thread, where the config callbacks run, so
                    // the two never read the flag at the same time.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A set flag means the config path finished first, so this is the
                            // second arrival and it moves on.
                            if (delayPassed) {
                                Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            delayPassed = true;
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // The timer is already running either way. When offline, it just sets the flag, so a later
        // successful retry from the exit dialog moves on as soon as its config callback runs.
        if (isNetworkAvailable()) {
            loadAdConfig();
        } else {
            showExitDialog();
        }
    }


    /**
     * Requests the ad config for this app version. On success it fills ApiConfig and, unless a
     * redirect dialog intervenes, creates the interstitials and meets the timer. A failed request,
     * success=false or a missing key all end in onError.
     */
    public void loadAdConfig() {

        // ad config URL with the app's version code
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Example: a version code of 12 appends ?version_code=12 to the config URL.
        String url = ApiConfig.adConfigUrl + "?version_code=" + versionCode;

        ANRequest stringRequest = new ANRequest<>(new ANRequest.GetRequestBuilder<>(url));

        stringRequest.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {

                Log.e("response", response);
                try {
                    //Convert the response to Json object
                    JSONObject jsonObject = new JSONObject(response);

                    //if request is success
                    if (jsonObject.getBoolean("success")) {

                        //get the data object
                        JSONObject data = jsonObject.getJSONObject("data");

                        // Each ApiConfig field is named after the config key it holds. Any missing
                        // key throws JSONException, which skips the rest of the config; the catch
                        // then goes on as a failed request does.
                        ApiConfig.bannerList = String.valueOf(data.getJSONArray("banner_list"));

                        ApiConfig.nativeAdId1 = data.getString("native1");
                        ApiConfig.nativeAdId2 = data.getString("native2");

                        ApiConfig.nativeBannerId1 = data.getString("native_banner1");
                        ApiConfig.nativeBannerId2 = data.getString("native_banner2");
                        ApiConfig.nativeBannerId3 = data.getString("native_banner3");

                        ApiConfig.interstitialId1 = data.getString("interstitial1");
                        ApiConfig.interstitialId2 = data.getString("interstitial2");

                        ApiConfig.appIcon1 = data.getString("app_icon1");
                        ApiConfig.appUrl1 = data.getString("app_url1");
                        ApiConfig.appIcon2 = data.getString("app_icon2");
                        ApiConfig.appUrl2 = data.getString("app_url2");
                        ApiConfig.moreAppsUrl = data.getString("more_apps");
                        ApiConfig.redirect = data.getBoolean("redirect");
                        ApiConfig.redirectUrl = data.getString("redirect_url");

                        ApiConfig.redirectTitle = data.getString("title");
                        ApiConfig.redirectMessage = data.getString("msg");
                        ApiConfig.hasCancelButton = data.getBoolean("cancel_btn");

                        Log.e("ADS", ApiConfig.nativeBannerId3);
                        // With redirect set, only the Later button continues to StartActivity. The
                        // dialog without a cancel button offers just the store link, which
                        // finishes this activity without opening StartActivity.
                        if (ApiConfig.redirect) {
                            FancyAlertDialog.Builder alertDialog;
                            if (ApiConfig.hasCancelButton) {
                                alertDialog = new FancyAlertDialog.Builder(SplashActivity.this);
                                alertDialog.setTitle(ApiConfig.redirectTitle);
                                alertDialog.setMessage(ApiConfig.redirectMessage);
                                alertDialog.setPositiveBtnText("Google Play");
                                alertDialog.setPositiveBtnBackground("#323232");
                                alertDialog.setNegativeBtnText("Later");
                                alertDialog.setNegativeBtnBackground("#FFA9A7A8");
                                alertDialog.setIcon(R.drawable.google);
                                // The dialog cannot be dismissed by Back or an outside tap, so one
                                // of its buttons must be chosen.
                                alertDialog.isCancellable(false);
                                alertDialog.OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        // Opens redirectUrl with whatever app handles it, then
                                        // closes the splash screen.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.redirectUrl)));
                                        finish();
                                    }
                                });
                                alertDialog.OnNegativeClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        // Later continues exactly as the no-redirect path does:
                                        // load both interstitials, then meet the timer.
                                        interstitialAd1 = new InterstitialAd(SplashActivity.this, ApiConfig.interstitialId1);
                                        interstitialAd1.loadAd();

                                        interstitialAd2 = new InterstitialAd(SplashActivity.this, ApiConfig.interstitialId2);
                                        interstitialAd2.loadAd();

                                        if (delayPassed) {
                                            Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                        delayPassed = true;
                                    }
                                });
                            } else {
                                alertDialog = new FancyAlertDialog.Builder(SplashActivity.this);
                                alertDialog.setTitle(ApiConfig.redirectTitle);
                                alertDialog.setMessage(ApiConfig.redirectMessage);
                                alertDialog.setPositiveBtnText("Google Play");
                                alertDialog.setPositiveBtnBackground("#05336e");
                                alertDialog.setIcon(R.drawable.google);
                                alertDialog.isCancellable(false);
                                alertDialog.OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.redirectUrl)));
                                        finish();
                                    }
                                });
                            }
                            alertDialog.build();

                        } else {
                            // No redirect: load both interstitials with the IDs just read, then
                            // meet the timer.
                            interstitialAd1 = new InterstitialAd(SplashActivity.this, ApiConfig.interstitialId1);
                            interstitialAd1.loadAd();

                            interstitialAd2 = new InterstitialAd(SplashActivity.this, ApiConfig.interstitialId2);
                            interstitialAd2.loadAd();

                            if (delayPassed) {
                                Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            delayPassed = true;
                        }
                    } else {
                        // success=false is handled as a failed request; onError does not read its
                        // argument, so null is passed.
                        onError(null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(null);
                }
            }

            // The ad placement IDs stay whatever values ApiConfig already held, because the config
            // was not applied, or not wholly.
            @Override
            public void onError(ANError error) {
                // request failed: load the interstitials and continue
                interstitialAd1 = new InterstitialAd(SplashActivity.this, ApiConfig.interstitialId1);
                interstitialAd1.loadAd();

                interstitialAd2 = new InterstitialAd(SplashActivity.this, ApiConfig.interstitialId2);
                interstitialAd2.loadAd();

                // Same meeting-point check as the timer's, so a failed config still leads to
                // StartActivity once the five seconds are over.
                if (delayPassed) {
                    Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                    startActivity(intent);
                    finish();
                }
                delayPassed = true;
            }
        });
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * The dialog cannot be cancelled. Its button dismisses it and retries: it loads the config
     * when a network is now available, or opens a fresh copy of itself when not.
     */
    public final void showExitDialog() {
        // create Exit Dialog
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit);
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
