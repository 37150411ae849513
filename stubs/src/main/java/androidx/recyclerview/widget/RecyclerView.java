// Stand-in for androidx RecyclerView: lays all items out in rows inside a ScrollView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ScrollView here, whereas the library's RecyclerView extends ViewGroup.
 */
public class RecyclerView extends ScrollView {

    public abstract static class Adapter {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        /**
         * Rebuilds every item view at once, whereas the library only marks the data as changed and
         * rebinds on its next layout pass.
         */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    final List<View> items = new ArrayList<View>();
    Adapter adapter;
    private LinearLayoutManager layoutManager;
    private final LinearLayout content;
    private final List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();


    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        layoutManager = layout;
        layout.recyclerView = this;
        rebuild();
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.recyclerView = null;
        }
        adapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.recyclerView = this;
        }
        rebuild();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    void rebuild() {
        content.removeAllViews();
        items.clear();
        if (adapter == null || layoutManager == null) {
            return;
        }
        int span = layoutManager.spanCount;
        LinearLayout row = null;
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            if (i % span == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(span);
                content.addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // Every position gets a fresh holder with viewType 0 and nothing is recycled, unlike
            // the library, which binds only the visible positions and reuses holders by
            // getItemViewType.
            ViewHolder holder = adapter.onCreateViewHolder(row, 0);
            adapter.onBindViewHolder(holder, i);
            // keep a fixed item height from the item layout; otherwise wrap content
            ViewGroup.LayoutParams old = holder.itemView.getLayoutParams();
            int height = old != null && old.height >= 0 ? old.height : LinearLayout.LayoutParams.WRAP_CONTENT;
            row.addView(holder.itemView, new LinearLayout.LayoutParams(0, height, 1f));
            items.add(holder.itemView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Like a layout pass, this reads the adapter's count again, even without a notify.
        if (adapter != null && layoutManager != null && items.size() != adapter.getItemCount()) {
            rebuild();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }
}
