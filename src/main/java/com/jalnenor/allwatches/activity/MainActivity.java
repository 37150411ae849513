/*
 * Shows a two-column, paged grid of watches fetched from ApiConfig.productListUrl, along with an
 * optional banner slider, pull-to-refresh, search, a more-apps menu and a filter screen.
 * loadWatches posts the current page number, random seed and filter strings, and its listener
 * appends each page to watches and refreshes watchAdapter. Scrolling to the bottom asks for the
 * next page. A refresh, or a new filter from FilterActivity under request code 10, resets the
 * seed, page and list and loads page 1 again. pageListener, canLoadMore and hasMorePages together
 * allow one page request at a time and stop paging after a short page.
 */
package com.jalnenor.allwatches.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.net.Uri;
import android.widget.PopupMenu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import app.ui.ApiConfig;
import app.ui.callback.MainAdListener;
import app.adapters.SliderAdapter;
import app.adapters.WatchAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalnenor.allwatches.R;
import com.jalnenor.allwatches.model.Slider;
import com.jalnenor.allwatches.model.Watch;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    public ViewPager bannerPager;
    public WormDotsIndicator dotsIndicator;

    public RecyclerView watchRecyclerView;

    /**
     * Backing list handed to watchAdapter. Every change here is followed by notifyDataSetChanged.
     */
    public ArrayList<Watch> watches = new ArrayList<>();

    public AVLoadingIndicatorView progressIndicator;

    public WatchAdapter watchAdapter;

    public String tag = getClass().getSimpleName();
    /**
     * canLoadMore starts false, so scrolling cannot request another page until the first response
     * arrives.
     */
    public boolean canLoadMore = false, hasMorePages;

    /**
     * seed is a random value from 1 to 100 sent with every page of one listing, drawn again only
     * on refresh or a filter change. firstPageSize is page 1's item count and serves as the
     * yardstick for later pages.
     */
    public int pageNumber = 1, seed, firstPageSize;

    public ImageView moreImage, noDataImage;

    public SwipeRefreshLayout refreshLayout;

    public FloatingActionButton filterButton;

    public NestedScrollView scrollView;

    /**
     * The current filter in FilterActivity's format: comma-joined ids and price bounds as strings,
     * with empty or null meaning none. It is sent unchanged in each request.
     */
    public String selectedCategory = "", selectedMinPrice = "", selectedMaxPrice = "";

    public NativeBannerAd nativeBannerAd;

    /**
     * Listens to the latest page request. The answer to an earlier one, made before a filter
     * change or a refresh, is dropped.
     */
    public StringRequestListener pageListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelling the filter screen yields no data, so this early return keeps the old filter
        // and list.
        if (data == null)
            return;

        if(requestCode == 10){
            if(resultCode == RESULT_OK){
                selectedCategory = data.getStringExtra("catId");
                selectedMinPrice = data.getStringExtra("minPrice");
                selectedMaxPrice = data.getStringExtra("maxPrice");

                Log.e("MainActivity", "SubCat : " +selectedCategory);
                Log.e("MainActivity", "minPrice : " +selectedMinPrice);
                Log.e("MainActivity", "maxPrice : " +selectedMaxPrice);

                // Same reset as pull-to-refresh: a new seed, page 1, an empty grid, then a fresh
                // request. The new pageListener makes any answer to an older request be dropped.
                seed = new Random().nextInt(100) + 1;
                pageNumber = 1;
                watches.clear();
                watchAdapter.notifyDataSetChanged();
                loadWatches();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        nativeBannerAd = new NativeBannerAd(this, ApiConfig.nativeBannerId2);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new MainAdListener(this)).build());

        seed = new Random().nextInt(100) + 1;
        filterButton = findViewById(R.id.fabFilter);
        bannerPager = findViewById(R.id.viewPager);
        dotsIndicator = findViewById(R.id.worm_dots_indicator);
        watchRecyclerView = findViewById(R.id.recyclerView);
        progressIndicator = findViewById(R.id.progressBar);
        moreImage = findViewById(R.id.imgMore);
        noDataImage = findViewById(R.id.imgNoData);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        scrollView = findViewById(R.id.mNestedScrollView);


        // bannerList holds the serialized slider list. When it is empty, the banner and its dots
        // are hidden instead of parsed.
        if(TextUtils.isEmpty(ApiConfig.bannerList)){
            bannerPager.setVisibility(View.GONE);
            dotsIndicator.setVisibility(View.GONE);

        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Slider>>() {
            }.getType();
            ArrayList<Slider> dataList = gson.fromJson(ApiConfig.bannerList, type);
            SliderAdapter sliderAdapter = new SliderAdapter(this, dataList);
            bannerPager.setAdapter(sliderAdapter);
            dotsIndicator.setViewPager(bannerPager);
        }

        // Two columns. Paging is driven by the NestedScrollView listener below.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        watchRecyclerView.setLayoutManager(layoutManager);
        watchAdapter = new WatchAdapter(this, watches);
        watchRecyclerView.setAdapter(watchAdapter);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the scroll content. The bottom is reached when scrollY meets
                // its height minus the viewport height; for example, 3000 px of content in an 1800
                // px viewport reaches it at scrollY 1200. This counts only while scrolling down.
                View view = v.getChildAt(v.getChildCount() - 1);

                if (view != null) {
                    if (scrollY >= (view.getMeasuredHeight() - v.getMeasuredHeight())
                            && scrollY > oldScrollY) {
                        // The grid check then also needs the last adapter item to be reached,
                        // counting from the first visible position.
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                        if ((pastVisibleItems + visibleItemCount) >= totalItemCount) {
                            Log.e(tag, "Load More...");
                            // canLoadMore allows one page request at a time. It is cleared here
                            // before the request and set again when an answer, or no answer, comes.
                            if (canLoadMore) {
                                canLoadMore = false;
                                // After a short page hasMorePages is false, so canLoadMore stays
                                // cleared and paging stops until a refresh or a new filter.
                                if (hasMorePages) {
                                    pageNumber++;
                                    loadWatches();
                                }
                            }
                        }
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down starts the listing again from page 1, as a filter change does.
                seed = new Random().nextInt(100) + 1;
                pageNumber = 1;
                watches.clear();
                watchAdapter.notifyDataSetChanged();
                loadWatches();
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When an ad is shown, opening the filter screen waits for its dismissal, and the
                // dismissal also requests the next ad.
                InterstitialAdListener interstitialListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback

                        SplashActivity.interstitialAd1.loadAd();

                        Intent intent = new Intent(MainActivity.this, FilterActivity.class);
                        intent.putExtra("catId", selectedCategory);
                        intent.putExtra("minPrice", selectedMinPrice);
                        intent.putExtra("maxPrice", selectedMaxPrice);
                        startActivityForResult(intent, 10);

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded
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

                // If an ad is ready it is shown, and the filter screen opens from
                // onInterstitialDismissed. Otherwise a load is started and the screen opens at
                // once.
                if(SplashActivity.interstitialAd1.isAdLoaded()) {
                    SplashActivity.interstitialAd1.show();
                } else {
                    SplashActivity.interstitialAd1.loadAd();

                    Intent intent = new Intent(MainActivity.this, FilterActivity.class);
                    intent.putExtra("catId", selectedCategory);
                    intent.putExtra("minPrice", selectedMinPrice);
                    intent.putExtra("maxPrice", selectedMaxPrice);
                    startActivityForResult(intent, 10);
                }

                // Attaches interstitialListener through a further load call on the shared ad held
                // by SplashActivity.
                SplashActivity.interstitialAd1.loadAd(
                        SplashActivity.interstitialAd1.buildLoadAdConfig()
                                .withAdListener(interstitialListener)
                                .build());
            }
        });

        // Search opens its own screen and returns nothing here.
        findViewById(R.id.imgSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(MainActivity.this, v);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The menu's one item opens the config's more_apps link.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.moreAppsUrl)));
                        return true;
                    }
                });
                // Show the popup; it needs an anchor view
                popup.show();
            }
        });

        loadWatches();
    }

    /**
     * Shows the spinner and posts one page request built from pageNumber, seed and the filter
     * fields, so callers must set those fields first. Each call replaces pageListener, so only the
     * newest request's callbacks touch the UI.
     */
    public void loadWatches(){
        progressIndicator.setVisibility(View.VISIBLE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("category_id", "10");
            jsonObject.put("page_number", pageNumber);
            jsonObject.put("seed", seed);
            // A null filter value leaves its key out of the body, since JSONObject.put with a null
            // value removes the key. An empty string is sent as is.
            jsonObject.put("sub_category_id", selectedCategory);
            jsonObject.put("min_price", selectedMinPrice);
            jsonObject.put("max_price", selectedMaxPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(ApiConfig.productListUrl);
        requestBuilder.addJSONObjectBody(jsonObject);
        new ANRequest<>(requestBuilder).getAsString(pageListener = new StringRequestListener() {
            @Override
            public void onError(ANError error) {
                // An answer to a superseded request is ignored entirely, leaving the spinner and
                // flags to the newer request.
                if(pageListener != this){
                    return;
                }
                progressIndicator.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                // A failed first page shows the no-data image. Failures on later pages keep the
                // items already loaded.
                if(pageNumber == 1){
                    noDataImage.setVisibility(View.VISIBLE);
                }
                // No answer came (error code 0): the next scroll asks for this page again.
                if(error.getErrorCode() == 0 && pageNumber > 1){
                    pageNumber--;
                    canLoadMore = true;
                }
            }

            @Override
            public void onResponse(String response) {
                if(pageListener != this){
                    return;
                }
                Log.e("response", response);
                // Set before parsing, so even a malformed or unsuccessful answer lets the next
                // scroll try again.
                canLoadMore = true;
                try {
                    JSONObject object = new JSONObject(response);
                    // When success is false nothing is appended, but the spinner and no-data image
                    // are still hidden below.
                    if(object.getBoolean("success")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<Watch>>() {
                        }.getType();
                        ArrayList<Watch> dataList = gson.fromJson(object.getJSONObject("data").getJSONArray("product_list").toString(), type);

                        // Example: page 1 brings 20 items, so firstPageSize is 20. A later page of
                        // 20 keeps hasMorePages true, while a page of 12 sets it false and ends
                        // paging.
                        if(pageNumber == 1){
                            firstPageSize = dataList.size();
                        }

                        if(firstPageSize != dataList.size()){
                            hasMorePages = false;
                            Log.d(tag, "TempFalse : "+firstPageSize);
                        } else {
                            hasMorePages = true;
                            Log.d(tag, "TempTrue : "+firstPageSize);
                        }

                        // Pages are appended, so their order in the grid follows the order of the
                        // requests.
                        watches.addAll(dataList);
                        Log.e("AdsActivity", "Size dataList: "+watches.size());
                        watchAdapter.notifyDataSetChanged();
                    }

                    progressIndicator.setVisibility(View.GONE);
                    noDataImage.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);

                } catch (Exception e) {
                    // A parse failure only hides the progress views; items already shown stay.
                    e.printStackTrace();
                    progressIndicator.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
