package app.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import app.ui.ApiConfig;
import app.ui.callback.SearchSuggestionHandler;
import com.jalnenor.allwatches.activity.SearchActivity;
import com.jalnenor.allwatches.activity.SearchActivity$c;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs on each keystroke. It filters local suggestions, switches views by empty or non-empty text,
 * and requests server suggestions.
 */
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
        searchView.o = s;

        // Local filtering only happens when the adapter is Filterable. The results are published
        // back to the search view.
        if(searchView.r != null && searchView.r instanceof Filterable) {
            Filter filter = ((Filterable) searchView.r).getFilter();

            filter.filter(s, searchView);
        }

        // Overwrites the value set above with the editor's current text.
        searchView.o = searchView.i.getText();
        if (!TextUtils.isEmpty(searchView.o)) {
            searchView.l.setVisibility(View.VISIBLE);
            searchView.f(false);
        } else {
            searchView.l.setVisibility(View.GONE);
            searchView.f(true);
        }

        // Requests only when the text differs from the last value stored in n_2. Typing "a" then
        // "ab" sends two requests, and repeating "ab" sends none.
        if (searchView.p != null && !TextUtils.equals(s, searchView.n_2)) {
            String query = s.toString();
            // The search screen's query listener: clear the old suggestions and request new ones
            SearchActivity$c listener = (SearchActivity$c) searchView.p;
            listener.this$0.suggestions.clear();
            listener.this$0.suggestionAdapter.notifyDataSetChanged();
            SearchActivity activity = listener.this$0;
            JSONObject params = new JSONObject();
            try {
                // Every request uses category "10". The keys are non-null literals, so the catch
                // is not expected to run.
                params.put("category_id", "10");
                params.put("text", query);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = ApiConfig.SEARCH_URL;
            c.b.a.a_2.d_2 requestBuilder = new c.b.a.a_2.d_2<>(url);
            requestBuilder.a(params);
            new c.b.a.a_2<>(requestBuilder).e(new SearchSuggestionHandler(activity));
        }
        // Stored after any request, so the next change compares against this text.
        searchView.n_2 = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
