/*
 * Tests of the search screen: suggestions while typing, searching from a suggestion or from the
 * keyboard's search action, paging of results, the no-data image, and closing the search view
 * before the screen. openSearch waits until the search view is open and shown, which happens on
 * its own once the screen starts. submit sets the text, fires IME_ACTION_SEARCH and waits for the
 * progress bar to hide; the server's request counts and last bodies show what the screen sent.
 */
package com.jalnenor.allwatches;

import static com.jalnenor.allwatches.MainActivityTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import app.ui.ApiConfig;

import com.jalnenor.allwatches.activity.SearchActivity;
import com.jalnenor.allwatches.model.Suggestion;
import com.jalnenor.allwatches.model.Watch;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTesting {

    public SearchActivity search;

    public void openSearch() {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor("the search view", () -> search.searchView.isSearchOpen()
                && search.searchView.getVisibility() == View.VISIBLE);
    }

    public void submit(String text) {
        search.searchView.searchTextView.setText(text);
        // The editor action submits; setting the text alone only asks for suggestions.
        search.searchView.searchTextView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the results", () -> search.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void typingAsksForSuggestionsAndTappingOneSearchesIt() {
        openSearch();
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.native_banner_ad_container)).getChildCount());
        search.searchView.searchTextView.setText("ro");
        // Suggestions arrive asynchronously; a non-empty list means an answer for "ro" is in.
        waitFor("suggestions for ro", () -> !search.suggestions.isEmpty());
        search.searchView.searchTextView.setText("rol");
        // Waiting for two requests makes sure the list checked next answers "rol", not "ro".
        waitFor("suggestions for rol", () -> server.requests("Search_Suggestion.php") == 2 && !search.suggestions.isEmpty());
        for (Suggestion suggestion : search.suggestions) {
            assertTrue(suggestion.text.toLowerCase().contains("rol"));
        }
        // The same text again asks nothing.
        search.searchView.searchTextView.setText("rol");
        // One looper round gives a request the chance to start before the count is checked.
        waitFor("idle", () -> true);
        assertEquals(2, server.requests("Search_Suggestion.php"));
        // One row per suggestion.
        List<View> rows = views(search.suggestionList, R.id.txtSuggestion);
        assertEquals(search.suggestions.size(), rows.size());

        String title = search.suggestions.get(0).getTitle();
        // Tapping a row puts its title into both the query and the search text and searches it.
        rows.get(0).performClick();
        waitFor("the results", () -> !search.watches.isEmpty());
        assertEquals(title, search.query);
        assertEquals(title, search.searchView.searchTextView.getText().toString());
        for (Watch watch : search.watches) {
            // Every result's name contains the title, ignoring case.
            assertTrue(watch.product_name.toLowerCase().contains(title.toLowerCase()));
        }
    }

    @Test
    public void submittingSearchesPageOneAndScrollingLoadsFullPagesUntilAShortOne() throws Exception {
        openSearch();
        submit("casio");
        assertEquals(10, search.watches.size());
        assertEquals(View.GONE, search.noDataImage.getVisibility());

        // A page that gets no answer is asked for again by the next scroll.
        server.stop();
        // Layout first, so the list's content height is known before scrolling to it.
        waitFor("layout", () -> true);
        // Scrolling to the bottom with the server down sends a page request that gets no answer.
        search.watchList.scrollTo(0, search.watchList.getChildAt(0).getHeight());
        waitFor("the unanswered page", () -> search.progressBar.getVisibility() == View.GONE);
        server.start();
        ApiConfig.searchProductUrl = server.base() + "SearchProduct.php";
        // Back to the top, so the loop's first scroll reaches the bottom again and repeats the
        // failed page.
        search.watchList.scrollTo(0, 0);

        int pages = 1;
        // hasFullPage stays true while pages come back with ten watches; a short page ends paging.
        while (search.hasFullPage) {
            int requests = server.requests("SearchProduct.php");
            waitFor("layout", () -> true);
            search.watchList.scrollTo(0, search.watchList.getChildAt(0).getHeight());
            waitFor("the next page", () -> server.requests("SearchProduct.php") == requests + 1
                    && search.progressBar.getVisibility() == View.GONE);
            pages++;
        }
        // Full pages then a short one: more than 10 and fewer than pages times 10, e.g. three
        // pages could give 10 + 10 + 4 = 24.
        assertTrue(pages >= 2 && search.watches.size() > 10 && search.watches.size() < pages * 10);
        search.watchList.scrollTo(0, 0);
        waitFor("layout", () -> true);
        search.watchList.scrollTo(0, search.watchList.getChildAt(0).getHeight());
        waitFor("layout", () -> true);
        // A scroll after the short page asks nothing more, so the count still equals the number of
        // pages; the unanswered request never reached the server.
        assertEquals(pages, server.requests("SearchProduct.php"));
    }

    @Test
    public void aSearchWithNoMatchShowsTheNoDataImage() {
        openSearch();
        // A query that no watch name contains.
        submit("no such watch");
        waitFor("the no-data image", () -> search.noDataImage.getVisibility() == View.VISIBLE);
        // No results remain in the list.
        assertTrue(search.watches.isEmpty());
    }

    @Test
    public void closingClearsTheSuggestionsAndBackClosesTheSearchBeforeTheScreen() {
        openSearch();
        search.searchView.searchTextView.setText("ro");
        waitFor("suggestions", () -> !search.suggestions.isEmpty());

        // Closing blanks the text, which asks for suggestions again. Holding the server's lock
        // keeps that request unanswered until the close animation has ended.
        synchronized (server) {
            // Back first closes the open search view and leaves the screen running.
            search.onBackPressed();
            assertFalse(search.searchView.isSearchOpen());
            assertFalse(search.isFinishing());
            waitFor("the close animation", () -> search.searchView.getVisibility() == View.GONE);
        }
        // The blank-text request reaches the server only once the lock is released, as the second
        // suggestion request.
        waitFor("the blank-text request", () -> server.requests("Search_Suggestion.php") == 2);
        // Grace time of 300 ms for its answer to be applied before the checks.
        long answered = System.currentTimeMillis() + 300;
        waitFor("its answer", () -> System.currentTimeMillis() > answered);
        assertEquals("", server.lastBody("Search_Suggestion.php").get("text").getAsString());
        // The blank-text answer leaves the list empty and no rows shown.
        assertTrue(search.suggestions.isEmpty());
        assertTrue(views(search.suggestionList, R.id.txtSuggestion).isEmpty());

        // With the search view closed, the back icon finishes the screen.
        search.findViewById(R.id.imgBack).performClick();
        assertTrue(search.isFinishing());
    }
}
