/*
 * Replaces SearchActivity's suggestions with the ones in a server answer. When the JSON object's
 * success flag is true, data.text_list is read by Gson into Suggestion objects, the old list is
 * cleared, the new items are added, and the adapter is told twice. Parse errors are printed and
 * leave the list unchanged; network errors are ignored.
 */
package app.ui.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import com.jalnenor.allwatches.activity.SearchActivity;
import com.jalnenor.allwatches.model.Suggestion;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchSuggestionHandler implements StringRequestListener {
    public final SearchActivity activity;

    public SearchSuggestionHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String res) {
        Log.e("response", res);
        try {
            JSONObject obj = new JSONObject(res);
            if (obj.getBoolean("success")) {
                JSONObject data = obj.getJSONObject("data");

                // Loading suggestions
                String textList = data.getJSONArray("text_list").toString();
                // The anonymous TypeToken subclass keeps the ArrayList<Suggestion> element type
                // for Gson.
                ArrayList<Suggestion> dataList = new Gson().fromJson(textList, new TypeToken<ArrayList<Suggestion>>() {
                }.getType());

                if (dataList != null) {
                    // The list is replaced, not grown: five old suggestions and an answer with
                    // three leave three, and an empty text_list clears the list.
                    activity.suggestions.clear();
                    activity.suggestionAdapter.notifyDataSetChanged();

                    activity.suggestions.addAll(dataList);
                }
                if (activity.suggestions != null) {
                    // This second notify shows the newly added items after the earlier one shown
                    // the cleared list.
                    activity.suggestionAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ANError error) {
        // Errors are ignored
    }
}
