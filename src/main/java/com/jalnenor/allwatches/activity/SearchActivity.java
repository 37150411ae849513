/*
 * Runs a paged product search and shows the results in a two-column grid, with a suggestion list
 * and a native banner ad on the same screen. Submitting text or tapping a suggestion resets
 * pageNumber to 1, clears watches and calls searchProducts, which posts the query and page number
 * and appends the parsed Watch list when the answer arrives. A scroll listener asks for the next
 * page once the last item is fully visible. The fields canLoadMore, hasFullPage, firstPageSize,
 * pageNumber and pageListener carry the paging state between the scroll listener and the request
 * callbacks.
 */
package com.jalnenor.allwatches.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import app.ui.ApiConfig;
import app.adapters.SuggestionAdapter;
import app.adapters.WatchAdapter;
import app.ui.callback.SearchAdListener;

import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.jalnenor.allwatches.R;
import com.jalnenor.allwatches.model.Suggestion;
import com.jalnenor.allwatches.model.Watch;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {

    //ads
    public NativeBannerAd nativeBannerAd;


    /**
     * Backs SuggestionAdapter; the suggestion click handler reads the chosen title from this list
     * by position.
     */
    public ArrayList<Suggestion> suggestions = new ArrayList<>();
    public SuggestionAdapter suggestionAdapter;
    public RecyclerView suggestionList;
    /**
     * Backs WatchAdapter: cleared when a new query starts, then grown by one page per response.
     */
    public ArrayList<Watch> watches = new ArrayList<>();
    public WatchAdapter watchAdapter;
    public RecyclerView watchList;
    public MaterialSearchView searchView;
    public AVLoadingIndicatorView progressBar;
    public ImageView noDataImage;
    /**
     * Set true only when a response, or no answer at all, arrives and cleared when the next page is
     * requested, so repeated scroll callbacks start at most one page request at a time.
     */
    public boolean canLoadMore = false;

    /**
     * Listens to the latest page request. The answer to an earlier one, made before a new query, is
     * dropped.
     */
    public StringRequestListener pageListener;

    /**
     * True when the latest page held exactly firstPageSize items, which is taken to mean more
     * pages may follow; a shorter or longer page stops further requests.
     */
    public boolean hasFullPage;
    /**
     * Item count of page 1 for the current query, used as the expected size of a full page.
     * Example: page 1 returns 10, so firstPageSize is 10; page 2 returns 10 and hasFullPage stays
     * true; page 3 returns 4 and hasFullPage becomes false.
     */
    public int firstPageSize;


    public String tag = getClass().getSimpleName();
    /**
     * Last submitted or tapped text, reused by the scroll listener for later pages.
     */
    public String query = "";
    /**
     * One-based page sent as page_number; the callbacks also read it to tell a first-page answer
     * from a later one.
     */
    public int pageNumber = 1;


    /**
     * Back first closes an open search box and only leaves the screen when the box is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets up the ad, toolbar, both lists and the listeners; no search request goes out until a
     * query is submitted or a suggestion is tapped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        //fb banner ads
        nativeBannerAd = new NativeBannerAd(this, ApiConfig.nativeBannerId2);
        NativeAdListener nativeAdListener = new SearchAdListener(this);

        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        searchView = findViewById(R.id.search_view);
        suggestionList = findViewById(R.id.rvSuggestion);
        suggestionAdapter = new SuggestionAdapter(this, suggestions);
        suggestionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        suggestionList.setAdapter(suggestionAdapter);

        watchList = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        noDataImage = findViewById(R.id.imgNoData);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        watchList.setLayoutManager(layoutManager);

        watchAdapter = new WatchAdapter(this, watches);
        watchList.setAdapter(watchAdapter);

        // load the next page once the last item is completely visible
        watchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scans the attached children from the last one back toward the first and returns
                // the first that is completely on screen, or null when none is.
                View view = layoutManager.findOneVisibleChild(layoutManager.getChildCount() - 1, -1, true, false);

                // Paging needs a visible view at the adapter's last position, a non-zero
                // getItemCount(), and a response received since the previous request.
                if (view != null && layoutManager.getPosition(view) == watchAdapter.getItemCount() - 1 && watchAdapter.getItemCount() != 0) {
                    Log.d(tag, "Calling");
                    if (canLoadMore) {
                        canLoadMore = false;

                        // A short last page means the results are used up; canLoadMore is already
                        // cleared, so paging stays off until a later response sets it again.
                        if (hasFullPage) {
                            pageNumber++;
                            searchProducts(query);
                        }
                    }
                }
            }
        });


        // This is a static field of SuggestionAdapter, so assigning it here sets the handler for
        // the class, not for this adapter instance alone.
        SuggestionAdapter.clickListener = new SuggestionAdapter.SuggestionClickListener() {
            @Override
            public void onItemClick(View view, Suggestion suggestion, int position) {
                // A tap starts a fresh search exactly as a submit does: page 1, empty list, new
                // request.
                query = suggestions.get(position).getTitle();
                pageNumber = 1;
                watches.clear();
                watchAdapter.notifyDataSetChanged();
                searchProducts(query);
                // Passing false only fills the box, so onQueryTextSubmit does not fire and the
                // search is not sent a second time.
                searchView.setQuery(suggestion.getTitle(), false);
            }

            @Override
            public void onPreviousSearchClick(View view, Suggestion suggestion) {
                searchView.setQuery(suggestion.getTitle(), false);
            }
        };

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.e(tag, "onQueryTextSubmit: ");

                // The parameter shadows the field, so the field must be named through the outer
                // instance.
                SearchActivity.this.query = query;
                pageNumber = 1;
                watches.clear();
                // Notifying before the request clears the old results from the grid at once
                // instead of when the answer arrives.
                watchAdapter.notifyDataSetChanged();
                searchProducts(query);

                return true;

            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.e(tag, "onQueryTextChange: " + newText);

                // Typing alone sends nothing; only a submit starts a search.
                return true;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                Log.e(tag, "onSearchViewShown: ");
            }

            @Override
            public void onSearchViewClosed() {
                Log.e(tag, "onSearchViewClosed: ");
            }
        });
    }

    /**
     * Posts one page request for the given text using the current pageNumber and makes its
     * listener the current pageListener. The callbacks read pageNumber when they run, not when the
     * request was sent.
     */
    public void searchProducts(String query) {

        Log.e(tag, "query : " + query);

        //show progress
        progressBar.setVisibility(View.VISIBLE);

        //Code: to add parameter
        JSONObject param = new JSONObject();
        try {
            // Every search is sent with the same fixed category_id.
            param.put("category_id", "10");
            param.put("page_number", pageNumber);
            param.put("text", query);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Get Search data
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(ApiConfig.searchProductUrl);
        requestBuilder.addJSONObjectBody(param);
        ANRequest request = new ANRequest<>(requestBuilder);
        // Storing the listener before the answer arrives lets each callback check that it still
        // belongs to the newest request.
        request.getAsString(pageListener = new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                if (pageListener != this)
                    return;
                Log.e("SearchData response", response);
                // Set before parsing, so an unreadable body or success=false also reopens paging;
                // whether the next scroll then requests depends on hasFullPage from the earlier
                // page.
                canLoadMore = true;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        JSONArray productList = dataObj.getJSONArray("product_list");
                        Gson gson = new Gson();
                        ArrayList<Watch> list = gson.fromJson(productList.toString(),
                                new TypeToken<ArrayList<Watch>>() {
                                }.getType());

                        // Only page 1 sets the expected size. If page 1 is empty, hasFullPage
                        // becomes true, but the scroll listener needs a non-zero item count, so no
                        // further page is asked for.
                        if (pageNumber == 1) {
                            firstPageSize = list.size();
                        }

                        if (firstPageSize != list.size()) {
                            hasFullPage = false;
                            Log.d(tag, "TempFalse : " + firstPageSize);
                        } else {
                            hasFullPage = true;
                            Log.d(tag, "TempTrue : " + firstPageSize);
                        }

                        watches.addAll(list);
                        Log.e("AdsActivity", "Size dataList: " + watches.size());
                        watchAdapter.notifyDataSetChanged();
                    }

                    // Both are hidden whenever parsing gets this far, including when success was
                    // false or the list came back empty.
                    progressBar.setVisibility(View.GONE);
                    noDataImage.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                    //error while reading the response
                    progressBar.setVisibility(View.GONE);
                    // Only a failed first page shows the no-data image; a failed later page leaves
                    // the results already shown in place.
                    if (pageNumber == 1)
                        noDataImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ANError error) {
                if (pageListener != this)
                    return;
                //request failed
                progressBar.setVisibility(View.GONE);
                if (pageNumber == 1)
                    noDataImage.setVisibility(View.VISIBLE);
                // No answer came (error code 0): the next scroll asks for this page again.
                if (error.getErrorCode() == 0 && pageNumber > 1) {
                    pageNumber--;
                    canLoadMore = true;
                }
            }
        });

    }

    /**
     * Takes a View so it can serve as a click handler; it acts the same as the Back key.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Hands the search menu item to the search view, then fires that item at once so the search
     * box opens as soon as the menu is built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        menu.performIdentifierAction(R.id.action_search, 0);
        return true;
    }
}
