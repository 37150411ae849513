/*
 * Shows a full-screen pager of zoomable images, one page per URL in the intent's "image" array,
 * opening at the "pos" index, with a native banner ad loading at the same time. The adapter builds
 * a new TouchImageView for each page it is asked for, Glide fills it asynchronously, and
 * destroyItem removes the view again when the pager drops the page.
 */
package com.jalnenor.allwatches.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.ApiConfig;
import app.ui.callback.ViewImageAdListener;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeBannerAd;
import com.jalnenor.allwatches.R;
import com.jalnenor.allwatches.TouchImageView;

/**
 * Image viewer opened from a product photo: pages through the "image" URLs starting at "pos",
 * each page a zoomable TouchImageView, with a native banner below.
 */
public class ViewImageActivity extends AppCompatActivity {

    public NativeBannerAd nativeBannerAd;
    public ViewPager viewPager;
    public String[] images;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);

        // The ad load is asynchronous, so it runs while the pager is being built; its callbacks go
        // to ViewImageAdListener, which is given this activity.
        nativeBannerAd = new NativeBannerAd(this, ApiConfig.nativeBannerId3);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new ViewImageAdListener(this)).build());

        // The caller must pass "image": getCount reads its length as soon as the adapter is set.
        images = getIntent().getStringArrayExtra("image");
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the view that instantiateItem returns, so an identity check
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view per position means a page that is destroyed and built again starts
                // unzoomed.
                TouchImageView imageView = new TouchImageView(ViewImageActivity.this);
                Glide.with(ViewImageActivity.this).load(images[position]).into(imageView);
                // MATCH_PARENT in both axes gives TouchImageView the pager's full size in its
                // measure specs, which its onMeasure uses to fit and centre the image.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the pager has a count to move within; without "pos" the first
        // image shows.
        viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }
}
