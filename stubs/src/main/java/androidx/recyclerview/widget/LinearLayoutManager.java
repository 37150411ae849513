// Stand-in for androidx LinearLayoutManager: answers position queries from the RecyclerView's item views.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager {

    public static final int VERTICAL = 1;

    RecyclerView recyclerView;
    int spanCount = 1;

    /**
     * Orientation and reverseLayout are ignored here, whereas the library lays items out by them.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    public int getChildCount() {
        // Counts every item, unlike the library, which counts only the child views currently laid
        // out.
        return recyclerView == null ? 0 : recyclerView.items.size();
    }

    public int getItemCount() {
        return recyclerView == null || recyclerView.adapter == null ? 0 : recyclerView.adapter.getItemCount();
    }

    public int getPosition(View view) {
        return recyclerView.items.indexOf(view);
    }

    public int findFirstVisibleItemPosition() {
        View view = findOneVisibleChild(0, getChildCount(), false, true);
        return view == null ? -1 : getPosition(view);
    }

    public View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible,
            boolean acceptPartiallyVisible) {
        if (recyclerView == null || recyclerView.getHeight() == 0) {
            return null;
        }
        int start = recyclerView.getScrollY();
        int end = start + recyclerView.getHeight();
        int step = toIndex > fromIndex ? 1 : -1;
        View partial = null;
        for (int i = fromIndex; i != toIndex; i += step) {
            View view = recyclerView.items.get(i);
            int top = view.getTop() + ((View) view.getParent()).getTop();
            int bottom = top + view.getHeight();
            if (top >= end || bottom <= start) {
                continue;
            }
            if (!completelyVisible || (top >= start && bottom <= end)) {
                return view;
            }
            if (acceptPartiallyVisible && partial == null) {
                partial = view;
            }
        }
        return partial;
    }
}
