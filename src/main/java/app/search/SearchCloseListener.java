package app.search;

import android.view.View;

import indicator.animation.AnimationHost;
import com.jalnenor.allwatches.activity.SearchActivity$d;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SearchCloseListener implements AnimationHost {

    public final MaterialSearchView searchView;

    public SearchCloseListener(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onCloseClicked(View view) {
        // The suggestions are cleared only when q is set. The result is false either way.
        if (searchView.q != null) {
            // The search screen's listener: clear the suggestions and show the list again
            SearchActivity$d listener = (SearchActivity$d) searchView.q;
            listener.this$0.suggestions.clear();
            // The list is shown again right after being cleared.
            listener.this$0.suggestionList.setVisibility(View.VISIBLE);
        }
        return false;
    }

}
