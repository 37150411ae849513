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

import b.b.c.h;

import c.d.a.g_2;
import c.d.a.r.e_2;
import c.e.b.i;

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
public class DisplayActivity extends h {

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
        adBanner = new NativeBannerAd(this, ApiConfig.adPlacementId3);
        adBanner.loadAd(adBanner.buildLoadAdConfig().withAdListener(new DisplayAdListener(this)).build());
        // Everything below needs a non-null watch parsed from the JSON in the product extra.
        watch = (Watch) new i().b(getIntent().getStringExtra("product"), Watch.class);
        txtWatch = (TextView) findViewById(R.id.txtWatch);
        txtPrice = (TextView) findViewById(R.id.txtPrice);
        llBuy = (LinearLayout) findViewById(R.id.llBuy);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // product_photo is a comma-separated URL list, and each entry becomes one page, e.g. "a,b"
        // gives two.
        photo = watch.product_photo.split(",");
        dotsIndicator = (SpringDotsIndicator) findViewById(R.id.dotIndicator);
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
        c.b.a.a_2.d_2 requestBuilder = new c.b.a.a_2.d_2<>(ApiConfig.relatedProductListUrl);
        requestBuilder.a(jsonObject);
        new c.b.a.a_2<>(requestBuilder).e(new DisplayResponseHandler(DisplayActivity.this));
    }

    /**
     * Loads the first photo as a Bitmap, saves it as a PNG and shares it with name, price and
     * link.
     */
    public void share(View v) {
        c.d.a.h requestManager = c.d.a.b_2.c(this).e(this);
        requestManager.getClass();
        g_2 requestBuilder = new g_2(requestManager.b_4, requestManager, Bitmap.class, requestManager.c_4).a(c.d.a.h.m);
        requestBuilder.G = watch.product_photo.split(",")[0];
        requestBuilder.J = true;
        requestBuilder.r(new c.d.a.p.h.c_2() {
            @Override
            public void c(Object resource, c.d.a.p.i.b_2 glideAnimation) {
                // The cast holds because the request was built for Bitmap.class.
                Bitmap bitmap = (Bitmap) resource;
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
                    image = FileProvider.a(DisplayActivity.this, getApplicationContext().getPackageName() + ".provider").b(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If writing fails, image stays null and the share carries only the text.
                share.putExtra(Intent.EXTRA_STREAM, image);
                share.putExtra(Intent.EXTRA_TEXT, watch.product_name + "\n\u20B9 " + watch.price + "\n" + watch.product_url);
                startActivity(Intent.createChooser(share, "Share Image"));
            }

            @Override
            public void f(Drawable errorDrawable) {

            }
        }, null, requestBuilder, e_2.a);
    }

    public void back(View v) {
        onBackPressed();
    }

    /**
     * One page per photo URL. Tapping a page opens ViewImageActivity at that index.
     */
    public class PhotoPagerAdapter extends b.w.a.a_2 {

        public DisplayActivity activity;
        public String[] photoUrls;

        public PhotoPagerAdapter(DisplayActivity activity, String[] urls) {
            this.activity = activity;
            this.photoUrls = urls;
        }

        @Override
        public boolean e(View view, Object object) {
            // Each page's key is its inflated view, so a match is by identity.
            return (view == object);
        }

        @Override
        public int b() {
            return photoUrls.length;
        }

        @Override
        public Object d(ViewGroup container, final int position) {
            // Inflate the photo page layout
            View itemView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_product_photo_display, container, false);

            // Reference the image view of the page
            ImageView imgPhoto = (ImageView) itemView.findViewById(R.id.imgPhoto);

            // load image
            c.d.a.b_2.e(activity).j(photoUrls[position]).s(imgPhoto);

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
        public void a(ViewGroup container, int position, Object object) {
            // object is the view that d returned, so it can be removed directly.
            container.removeView((View) object);
        }

        // always recreate the pages when the data changes
        @Override
        public int c(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so every page is re-inflated on each data change.
            return -2;
        }
    }
}
