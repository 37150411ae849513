// Stand-in for MaterialSearchView: a plain search bar with a text field and a clear button.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import app.search.SearchCloseListener;
import app.search.SearchEditorActionListener;
import app.search.SearchFocusListener;
import app.search.SearchTextWatcher;
import indicator.animation.CloseAnimatorListener;

public class MaterialSearchView extends FrameLayout implements Filter.FilterListener {
    public EditText searchTextView;
    public ImageButton clearButton;
    public CharSequence userQuery;
    public OnQueryTextListener queryTextListener;
    public SearchViewListener searchViewListener;
    public ListAdapter adapter;
    public String oldQueryText;

    private boolean open;


    /**
     * The bar is built in code; unlike the library, no styled attributes such as hint or
     * background are read, and there is no back arrow that closes the search.
     */
    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        bar.setGravity(Gravity.CENTER_VERTICAL);

        searchTextView = new EditText(context);
        searchTextView.setSingleLine(true);
        searchTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchTextView.setHint("Search");
        bar.addView(searchTextView, new LinearLayout.LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1));

        clearButton = new ImageButton(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTextView.setText(null);
            }
        });
        bar.addView(clearButton);
        addView(bar);
        setVisibility(GONE);

        searchTextView.addTextChangedListener(new SearchTextWatcher(this));
        searchTextView.setOnFocusChangeListener(new SearchFocusListener(this));
        searchTextView.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setMenuItem(MenuItem item) {
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                showSearch();
                return true;
            }
        });
    }

    public void showSearch() {
        // Stops a pending close fade, so it cannot hide the view again.
        animate().cancel();
        // The bar appears at once; the library's showSearch() plays a reveal animation by default.
        setVisibility(VISIBLE);
        setAlpha(1f);
        open = true;
        searchTextView.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public boolean isSearchOpen() {
        return open;
    }

    public void closeSearch() {
        if (!open) {
            return;
        }
        open = false;
        searchTextView.setText(null);
        searchTextView.clearFocus();
        // The bar hides only after a 200 ms fade, where the library hides it at once.
        animate().alpha(0f).setDuration(200)
                .setListener(new CloseAnimatorListener(new SearchCloseListener(this), this))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                    }
                });
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    public void onSubmitQuery() {
        CharSequence query = searchTextView.getText();
        if (TextUtils.getTrimmedLength(query) > 0 && (queryTextListener == null
                || !queryTextListener.onQueryTextSubmit(query.toString()))) {
            closeSearch();
        }
    }

    public void setQuery(CharSequence query, boolean submit) {
        searchTextView.setText(query);
        searchTextView.setSelection(searchTextView.length());
        if (submit) {
            onSubmitQuery();
        }
    }

    public void showSuggestions() {
        // This stand-in has no suggestion list of its own to show.
    }

    public void showVoice(boolean show) {
        // This stand-in has no voice search, so there is no voice button to show or hide.
    }

    @Override
    public void onFilterComplete(int count) {
        // Nothing sets adapter, so no filter reports here.
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }
}
