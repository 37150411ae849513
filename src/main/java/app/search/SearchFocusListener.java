/*
 * Opens the search for typing when the watched view gains focus. It moves focus to the search text
 * field, asks the input method manager to show the soft keyboard for it, and shows suggestions.
 * Losing focus does nothing.
 */
package app.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SearchFocusListener implements View.OnFocusChangeListener {

    public final MaterialSearchView searchView;

    public SearchFocusListener(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            View searchEditor = searchView.searchTextView;
            searchEditor.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) searchEditor.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(searchEditor, 0);
            searchView.showSuggestions();
        }
    }
}
