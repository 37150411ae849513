/*
 * Binds a list of Watch entries to rows showing the first photo, the name and the price. Each tap
 * goes through an interstitial ad before DisplayActivity opens with the tapped watch serialized by
 * Gson. The ad object is a static field on SplashActivity, so every row and every adapter instance
 * share it. A tap either shows the ad, if one is loaded, or reloads it and opens the details
 * screen at once. In both cases it then requests another ad with a listener whose dismiss callback
 * opens the details screen.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.jalnenor.allwatches.R;
import com.jalnenor.allwatches.activity.DisplayActivity;
import com.jalnenor.allwatches.activity.SplashActivity;
import com.jalnenor.allwatches.model.Watch;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.bumptech.glide.Glide;

public class WatchAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public ArrayList<Watch> watches;

    public WatchAdapter(Activity activity, ArrayList<Watch> watches) {
        this.activity = activity;
        this.watches = watches;
    }

    @Override
    public int getItemCount() {
        return watches.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        WatchViewHolder viewHolder = (WatchViewHolder) holder;

        Glide
                .with(activity)
                .load(watches.get(position).product_photo.split(",")[0])
                .into(viewHolder.image);
        viewHolder.name.setText(watches.get(position).product_name);
        viewHolder.price.setText("\u20b9\u200e "+ watches.get(position).price);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the ad is shown, the details screen is not opened here. It is opened by
                // onInterstitialDismissed after the user closes the ad.
                if(SplashActivity.interstitialAd2.isAdLoaded()){
                    SplashActivity.interstitialAd2.show();
                }
                else{
                    SplashActivity.interstitialAd2.loadAd();
                    // With no ad ready, the details screen opens right away, while loadAd above
                    // starts fetching an ad for a later tap.
                    Intent intent = new Intent(activity, DisplayActivity.class);
                    Gson gson = new Gson();
                    // The watch is passed as a string made by Gson.toJson, under the key "product".
                    intent.putExtra("product", gson.toJson(watches.get(position)));
                    activity.startActivity(intent);

                }

                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        SplashActivity.interstitialAd2.loadAd();
                        Intent intent = new Intent(activity, DisplayActivity.class);
                        Gson gson = new Gson();
                        // Uses the position captured when the row was bound, so the watch opened
                        // is whichever one sits at that index in watches when the ad is dismissed.
                        intent.putExtra("product", gson.toJson(watches.get(position)));
                        activity.startActivity(intent);
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback/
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

                // Every tap reaches this call on both branches, so the listener above is attached
                // to the shared ad through this load request.
                SplashActivity.interstitialAd2.loadAd(
                        SplashActivity.interstitialAd2.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());

            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_watch, parent, false);
        return new WatchViewHolder(view);
    }

    public class WatchViewHolder extends RecyclerView.ViewHolder{

        public ImageView image;
        public TextView name;
        public TextView price;

        public WatchViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.imgWatch);
            name = itemView.findViewById(R.id.txtWatch);
            price = itemView.findViewById(R.id.txtPrice);
        }
    }
}
