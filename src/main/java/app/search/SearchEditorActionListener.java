/*
 * Submits the search view's query on any keyboard editor action, whatever the actionId is, and
 * returns true so the event counts as handled.
 */
package app.search;

import android.view.KeyEvent;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final MaterialSearchView searchView;

    public SearchEditorActionListener(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        searchView.onSubmitQuery();
        return true;
    }
}
