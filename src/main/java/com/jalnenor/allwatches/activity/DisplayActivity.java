package com.jalnenor.allwatches.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapters.WatchAdapter;
import app.ui.ApiConfig;
import app.ui.callback.DisplayAdListener;
import app.ui.callback.DisplayResponseHandler;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.androidnetworking.common.ANRequest;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.ads.NativeBannerAd;
import com.jalnenor.allwatches.R;
import com.jalnenor.allwatches.model.Watch;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product screen: photo pager with dots, name, price, a buy link and a two-column grid of related
 * watches.
 */
public class DisplayActivity extends AppCompatActivity {

    public Watch watch;
    public SpringDotsIndicator dotsIndicator;
    public TextView txtWatch, txtPrice;
    public LinearLayout llBuy;
    public RecyclerView recyclerView;
    public ViewPager viewPager;
    public PhotoPagerAdapter photoAdapter;
    public String[] photo;
    public WatchAdapter watchAdapter;
    public ArrayList<Watch> watches = new ArrayList<>();
    public NativeBannerAd adBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        adBanner = new NativeBannerAd(this, ApiConfig.nativeBannerId3);
        adBanner.loadAd(adBanner.buildLoadAdConfig().withAdListener(new DisplayAdListener(this)).build());
        // Everything below needs a non-null watch parsed from the JSON in the product extra.
        watch = new Gson().fromJson(getIntent().getStringExtra("product"), Watch.class);
        txtWatch = findViewById(R.id.txtWatch);
        txtPrice = findViewById(R.id.txtPrice);
        llBuy = findViewById(R.id.llBuy);
        recyclerView = findViewById(R.id.recyclerView);
        viewPager = findViewById(R.id.viewPager);
        // product_photo is a comma-separated URL list, and each entry becomes one page, e.g. "a,b"
        // gives two.
        photo = watch.product_photo.split(",");
        dotsIndicator = findViewById(R.id.dotIndicator);
        photoAdapter = new PhotoPagerAdapter(DisplayActivity.this, photo);
        // The pager gets its adapter before the indicator attaches, so the indicator finds the
        // pages already there.
        viewPager.setAdapter(photoAdapter);
        dotsIndicator.setViewPager(viewPager);
        // The prefix is the rupee sign followed by a left-to-right mark.
        txtPrice.setText("\u20B9\u200E " + watch.price);
        txtWatch.setText(watch.product_name);
        GridLayoutManager layoutManager = new GridLayoutManager(DisplayActivity.this, 2);
        recyclerView.setLayoutManager(layoutManager);
        watchAdapter = new WatchAdapter(DisplayActivity.this, watches);
        recyclerView.setAdapter(watchAdapter);
        llBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When no activity handles the URL, a toast is shown instead of crashing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(watch.product_url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(DisplayActivity.this, "No application can handle this request."
                            + " Please install a Browser or Amazon App.", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        JSONObject jsonObject = new JSONObject();
        try {
            // category_id is always sent as the string "10", with the current product id.
            jsonObject.put("category_id", "10");
            jsonObject.put("product_id", watch.product_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(ApiConfig.relatedProductListUrl);
        requestBuilder.addJSONObjectBody(jsonObject);
        new ANRequest<>(requestBuilder).getAsString(new DisplayResponseHandler(DisplayActivity.this));
    }

    /**
     * Loads the first photo as a Bitmap, saves it as a PNG and shares it with name, price and
     * link.
     */
    public void share(View v) {
        Glide.with(this).load(watch.product_photo.split(",")[0]).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                Uri image = null;
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                try {
                    // The file name is fixed, so each share overwrites the previous image.
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".watch.png");
                    FileOutputStream out = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 90 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.close();
                    // The authority is the package name plus ".provider", and it must match the
                    // app's FileProvider.
                    image = FileProvider.getUriForFile(DisplayActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If writing fails, image stays null and the share carries only the text.
                share.putExtra(Intent.EXTRA_STREAM, image);
                share.putExtra(Intent.EXTRA_TEXT, watch.product_name + "\n\u20B9 " + watch.price + "\n" + watch.product_url);
                startActivity(Intent.createChooser(share, "Share Image"));
            }

            @Override
            public void onLoadCleared(Drawable errorDrawable) {

            }
        });
    }

    public void back(View v) {
        onBackPressed();
    }

    /**
     * One page per photo URL. Tapping a page opens ViewImageActivity at that index.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        public DisplayActivity activity;
        public String[] photoUrls;

        public PhotoPagerAdapter(DisplayActivity activity, String[] urls) {
            this.activity = activity;
            this.photoUrls = urls;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its inflated view, so a match is by identity.
            return (view == object);
        }

        @Override
        public int getCount() {
            return photoUrls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflate the photo page layout
            View itemView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_product_photo_display, container, false);

            // Reference the image view of the page
            ImageView imgPhoto = itemView.findViewById(R.id.imgPhoto);

            // load image
            Glide.with(activity).load(photoUrls[position]).into(imgPhoto);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DisplayActivity.this, ViewImageActivity.class);
                    // Passes the tapped index and the whole URL array, so the viewer can page
                    // through all photos.
                    intent.putExtra("pos", position);
                    intent.putExtra("image", photoUrls);
                    DisplayActivity.this.startActivity(intent);
                }
            });
            // Add the page to the container
            container.addView(itemView);
            return itemView;
        }

        // Destroys the view for the item at a supplied position
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view that instantiateItem returned, so it can be removed directly.
            container.removeView((View) object);
        }

        // always recreate the pages when the data changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
