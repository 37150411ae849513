package app.ui.callback;

import android.util.Log;

import c.e.b.i;

import com.jalnenor.allwatches.activity.SearchActivity;
import com.jalnenor.allwatches.model.Suggestion;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Replaces the search screen's suggestions with the text_list of a successful response.
 */
public class SearchSuggestionHandler implements c.b.e.c_2 {
    public final SearchActivity activity;

    public SearchSuggestionHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(String res) {
        Log.e("response", res);
        try {
            JSONObject obj = new JSONObject(res);
            if (obj.getBoolean("success")) {
                JSONObject data = obj.getJSONObject("data");

                // Loading suggestions
                String temp = data.getJSONArray("text_list").toString();
                ArrayList<Suggestion> dataList = (ArrayList<Suggestion>) new i().b(temp, new c.e.b.b0.a_2<ArrayList<Suggestion>>() {
                }.b);

                if (dataList != null) {
                    // Old suggestions are cleared only when the new list parsed non-null, so a
                    // null result keeps the previous ones.
                    activity.suggestions.clear();
                    activity.suggestionAdapter.a.b();

                    activity.suggestions.addAll(dataList);
                }
                if (activity.suggestions != null) {
                    activity.suggestionAdapter.a.b();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(c.b.c.a_2 error) {
        // Errors are ignored
    }
}
