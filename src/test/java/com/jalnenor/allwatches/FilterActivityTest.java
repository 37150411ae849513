/*
 * Tests of the filter screen opened from the home screen: the result it returns on Apply and on
 * Cancel, how it restores a filter passed in, its tab panels and Clear, and how MainActivity
 * reloads from the result. openFilter sets MainActivity's selected category and price band before
 * clicking the filter button, so the started intent carries them, then builds FilterActivity from
 * that intent. Each test hands the result back itself through receiveResult, because Robolectric
 * does not deliver it from one built activity to the other.
 */
package com.jalnenor.allwatches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalnenor.allwatches.activity.FilterActivity;
import com.jalnenor.allwatches.activity.MainActivity;
import com.jalnenor.allwatches.model.Watch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest extends AppTesting {

    public MainActivity main;
    public Intent filterIntent;

    /**
     * Opens the filter from the home screen's button, through the loaded interstitial.
     */
    public FilterActivity openFilter(String catId, String minPrice, String maxPrice) {
        // With the interstitials loaded, the filter starts only after the ad, which nextIntent
        // waits for.
        afterSplash();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("page 1", () -> main.watches.size() == 10);
        main.selectedCategory = catId;
        main.selectedMinPrice = minPrice;
        main.selectedMaxPrice = maxPrice;
        main.filterButton.performClick();
        filterIntent = nextIntent();
        // Started for a result with request code 10; receiveResult later uses this same intent so
        // MainActivity gets that code back.
        assertEquals(10, shadowOf(main).getNextStartedActivityForResult().requestCode);
        return Robolectric.buildActivity(FilterActivity.class, filterIntent).setup().get();
    }

    @Test
    public void applyReturnsTheIdsInFixedOrderAndTheBandAndMainReloadsWithThem() {
        // Empty strings mean no category and no price band is selected.
        FilterActivity filter = openFilter("", "", "");
        assertEquals(1, filter.nativeAdLayout.getChildCount());
        // Box 7 is checked before box 3, yet the result holds "3,7": the ids come out in the
        // screen's fixed order, not in tap order.
        filter.categoryCheckBox7.setChecked(true);
        filter.categoryCheckBox3.setChecked(true);
        // The 250 radio gives the band 250 to 500.
        filter.price250Radio.setChecked(true);
        filter.applyButton.performClick();

        assertTrue(filter.isFinishing());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertEquals("3,7", result.getStringExtra("catId"));
        assertEquals("250", result.getStringExtra("minPrice"));
        assertEquals("500", result.getStringExtra("maxPrice"));

        shadowOf(main).receiveResult(filterIntent, Activity.RESULT_OK, result);
        // The reload is done once the progress indicator is gone and the list is filled again.
        waitFor("the filtered list", () -> main.progressIndicator.getVisibility() == View.GONE && !main.watches.isEmpty());
        JsonObject body = server.lastBody("Product_List.php");
        // A new filter restarts paging at page 1 and sends the joined category ids.
        assertEquals("1", body.get("page_number").getAsString());
        assertEquals("3,7", body.get("sub_category_id").getAsString());
        for (Watch watch : main.watches) {
            // Every returned price must lie in the band, e.g. 300 passes and 600 would fail.
            int price = Integer.parseInt(watch.price);
            assertTrue(price >= 250 && price <= 500);
        }
    }

    @Test
    public void thePassedFilterIsRestoredAndTabsSwapPanelsAndClearResetsTheBoxes() {
        // The ids are matched as given: " 7", with its leading space, checks no box, as the
        // assertion on box 7 shows; 1500 to 4000 selects the 1500 radio.
        FilterActivity filter = openFilter("4,9, 7,12", "1500", "4000");
        assertTrue(filter.categoryCheckBox4.isChecked() && filter.categoryCheckBox9.isChecked());
        assertFalse(filter.categoryCheckBox7.isChecked() || filter.categoryCheckBox3.isChecked());
        assertTrue(filter.price1500Radio.isChecked());

        filter.priceTab.performClick();
        assertEquals(View.VISIBLE, filter.priceLayout.getVisibility());
        assertEquals(View.GONE, filter.categoryLayout.getVisibility());
        filter.categoryTab.performClick();
        assertEquals(View.VISIBLE, filter.categoryLayout.getVisibility());
        assertEquals(View.GONE, filter.priceLayout.getVisibility());

        // Clear unchecks the category boxes and the price radio alike.
        filter.clearButton.performClick();
        assertFalse(filter.categoryCheckBox4.isChecked() || filter.categoryCheckBox9.isChecked());
        assertFalse(filter.price1500Radio.isChecked());
        // The band that Clear unchecked can be picked again.
        filter.price1500Radio.performClick();
        assertTrue(filter.price1500Radio.isChecked());
    }

    @Test
    public void cancelReturnsNothingAndMainKeepsItsFilter() {
        FilterActivity filter = openFilter("5", "0", "250");
        // Cancel finishes with RESULT_CANCELED and no data.
        filter.cancelButton.performClick();
        assertTrue(filter.isFinishing());
        assertNull(shadowOf(filter).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filter).getResultCode());

        // Counted before the result is delivered, so an equal count afterwards proves no reload
        // was sent.
        int requests = server.requests("Product_List.php");
        shadowOf(main).receiveResult(filterIntent, Activity.RESULT_CANCELED, null);
        // A condition that holds at once only runs the main looper one round, so any reload the
        // result posted would have started by now.
        waitFor("idle", () -> true);
        // The earlier selection survives a cancelled filter.
        assertEquals("5", main.selectedCategory);
        assertEquals(requests, server.requests("Product_List.php"));
    }
}
