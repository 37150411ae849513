/*
 * Reacts to each edit of the search field by storing the text as the view's query and running the
 * suggestion adapter's filter, with the search view as listener. It also toggles the clear button
 * against the voice button and posts the new text to the suggestion endpoint. The server reply
 * goes to SearchSuggestionHandler for the search screen, whose suggestion list is emptied before
 * each request.
 */
package app.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import app.ui.ApiConfig;
import com.androidnetworking.common.ANRequest;
import app.ui.callback.SearchSuggestionHandler;
import com.jalnenor.allwatches.activity.SearchActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchTextWatcher implements TextWatcher {

    public final MaterialSearchView searchView;

    public SearchTextWatcher(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchView.userQuery = s;

        if(searchView.adapter != null && searchView.adapter instanceof Filterable) {
            Filter filter = ((Filterable) searchView.adapter).getFilter();

            filter.filter(s, searchView);
        }

        // userQuery is re-read from the text field after filtering. The clear button shows only
        // for non-empty text, and the voice button only for empty text.
        searchView.userQuery = searchView.searchTextView.getText();
        if (!TextUtils.isEmpty(searchView.userQuery)) {
            searchView.clearButton.setVisibility(View.VISIBLE);
            searchView.showVoice(false);
        } else {
            searchView.clearButton.setVisibility(View.GONE);
            searchView.showVoice(true);
        }

        // Requests only when the text differs from the last value stored in oldQueryText. Typing "a" then
        // "ab" sends two requests, and repeating "ab" sends none.
        if (searchView.queryTextListener != null && !TextUtils.equals(s, searchView.oldQueryText)) {
            String query = s.toString();
            // The search screen's query listener: clear the old suggestions and request new ones
            SearchActivity activity = (SearchActivity) searchView.getContext();
            activity.suggestions.clear();
            activity.suggestionAdapter.notifyDataSetChanged();
            // A JSONException here is only printed, and the request is still sent with whatever
            // fields were put.
            JSONObject params = new JSONObject();
            try {
                params.put("category_id", "10");
                params.put("text", query);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(ApiConfig.searchSuggestionUrl);
            requestBuilder.addJSONObjectBody(params);
            new ANRequest<>(requestBuilder).getAsString(new SearchSuggestionHandler(activity));
        }
        // Stored after the comparison above, so the next change is compared with this text.
        searchView.oldQueryText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
