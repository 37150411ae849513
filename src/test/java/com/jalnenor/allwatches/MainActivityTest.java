/*
 * Tests of the home screen: the banner slider and its dot indicator, the two-column watch grid,
 * paging by scrolling to the bottom, a retry after an unanswered page, the no-data image on a
 * page-one error, pull-to-refresh, and the more menu and search icon. openMain runs afterSplash
 * and waits until page 1 has ten watches and the progress indicator is gone, the idle state most
 * tests start from. scrollToBottom lets layout run before scrolling to the content height. views
 * is a depth-first search by id that the other test classes also use.
 */
package com.jalnenor.allwatches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ui.ApiConfig;
import com.jalnenor.allwatches.activity.MainActivity;
import com.jalnenor.allwatches.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTesting {

    public MainActivity openMain() {
        afterSplash();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The indicator hides only after the list fills, so waiting on both means page 1 has been
        // fully handled.
        waitFor("page 1", () -> main.watches.size() == 10 && main.progressIndicator.getVisibility() == View.GONE);
        return main;
    }

    @Test
    public void homeShowsTheSliderAndATwoColumnGridAndPagesWhilePagesComeBackFull() {
        MainActivity main = openMain();
        // The server's banner list has three entries, one pager page each.
        assertEquals(3, main.bannerPager.getAdapter().getCount());
        main.bannerPager.setCurrentItem(2);
        // Moving to the third banner slides the indicator's worm view right, so a positive
        // translation shows the indicator follows the pager.
        waitFor("the worm", () -> main.dotsIndicator.wormView.getTranslationX() > 0);
        main.bannerPager.getChildAt(2).findViewById(R.id.imgSlider).performClick();
        assertEquals("https://shop.example/sale/3", nextIntent().getDataString());

        List<View> names = views(main.watchRecyclerView, R.id.txtWatch);
        assertEquals(10, names.size());
        int[] first = new int[2], second = new int[2], third = new int[2];
        names.get(0).getLocationOnScreen(first);
        names.get(1).getLocationOnScreen(second);
        names.get(2).getLocationOnScreen(third);
        // Items 0 and 1 share a row with item 1 to the right, and item 2 starts the next row under
        // item 0: two columns.
        assertEquals(first[1], second[1]);
        assertTrue(second[0] > first[0]);
        assertEquals(first[0], third[0]);

        // Pages 1-5 are full; page 6 has nothing, and paging stops there.
        for (int page = 2; page <= 6; page++) {
            // Counting before each scroll checks that each bottom reached asks for exactly one
            // more page.
            int requests = server.requests("Product_List.php");
            scrollToBottom(main);
            waitFor("page request", () -> server.requests("Product_List.php") == requests + 1
                    && main.progressIndicator.getVisibility() == View.GONE);
        }
        // Five full pages of ten give 50; page 6 came back empty and added nothing.
        assertEquals(50, main.watches.size());
        main.scrollView.scrollTo(0, 0);
        scrollToBottom(main);
        waitFor("layout", () -> true);
        // Six requests for six pages: the scroll after the empty page sends no seventh.
        assertEquals(6, server.requests("Product_List.php"));
    }

    @Test
    public void aPageThatGetsNoAnswerIsAskedForAgainByTheNextScroll() throws Exception {
        MainActivity main = openMain();
        // With the server stopped, the page-2 request gets no answer; the indicator must still
        // hide, and the next scroll must ask for page 2 again rather than page 3.
        server.stop();
        scrollToBottom(main);
        waitFor("the unanswered page", () -> main.progressIndicator.getVisibility() == View.GONE);
        server.start();
        // The URL is rebuilt from the restarted server's base.
        ApiConfig.productListUrl = server.base() + "Product_List.php";
        main.scrollView.scrollTo(0, 0);
        scrollToBottom(main);
        waitFor("page 2", () -> main.watches.size() == 20);
        assertEquals("2", server.lastBody("Product_List.php").get("page_number").getAsString());
    }

    public static void scrollToBottom(MainActivity main) {
        // A condition true at once only runs the main looper, which lets layout finish so the
        // child's height is real before scrolling to it.
        waitFor("layout", () -> true);
        main.scrollView.scrollTo(0, main.scrollView.getChildAt(0).getHeight());
    }

    @Test
    public void anErrorOnPageOneShowsTheNoDataImageUntilPageOneIsAnswered() {
        // An unknown endpoint makes the first page fail.
        ApiConfig.productListUrl = server.base() + "Missing.php";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the no-data image", () -> main.noDataImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.progressIndicator.getVisibility());

        ApiConfig.productListUrl = server.base() + "Product_List.php";
        // Called directly to retry page 1 without building the screen again.
        main.loadWatches();
        waitFor("page 1", () -> main.watches.size() == 10
                && main.progressIndicator.getVisibility() == View.GONE);
        assertEquals(View.GONE, main.noDataImage.getVisibility());
    }

    @Test
    public void pullToRefreshLoadsTheListAgainFromPageOne() {
        MainActivity main = openMain();
        scrollToBottom(main);
        waitFor("page 2", () -> main.watches.size() == 20);
        main.scrollView.scrollTo(0, 0);
        waitFor("layout", () -> true);

        long now = SystemClock.uptimeMillis();
        ViewGroup refresh = main.refreshLayout;
        // A 280-pixel downward drag, with the content scrolled to the top, starts the refresh
        // layout's pull.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 300, 0));
        // The page number goes back to 1 as soon as the refresh starts, before any answer.
        assertEquals(1, main.pageNumber);
        // Three requests in all: page 1, page 2 and the refreshed page 1.
        waitFor("page 1 again", () -> main.watches.size() == 10 && server.requests("Product_List.php") == 3);
        assertEquals("1", server.lastBody("Product_List.php").get("page_number").getAsString());
    }

    @Test
    public void theMoreMenuOpensMoreAppsAndTheSearchIconOpensSearch() {
        MainActivity main = openMain();
        main.moreImage.performClick();
        // The menu item is triggered through the popup's menu, as Robolectric draws no real popup.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_more_apps, 0);
        assertEquals("https://apps.example/more", nextIntent().getDataString());

        main.findViewById(R.id.imgSearch).performClick();
        assertEquals(SearchActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    public static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        // The root itself counts, so a matching view with no children still comes back in the
        // list.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}
