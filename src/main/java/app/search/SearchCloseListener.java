package app.search;

import android.view.View;

import indicator.animation.AnimationHost;
import com.jalnenor.allwatches.activity.SearchActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SearchCloseListener implements AnimationHost {

    public final MaterialSearchView searchView;

    public SearchCloseListener(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onCloseClicked(View view) {
        // The suggestions are cleared only when searchViewListener is set. The result is false
        // either way.
        if (searchView.searchViewListener != null) {
            // The search screen's listener: clear the suggestions and show the list again
            SearchActivity activity = (SearchActivity) searchView.getContext();
            activity.suggestions.clear();
            // The list is shown again right after being cleared.
            activity.suggestionList.setVisibility(View.VISIBLE);
        }
        return false;
    }

}
