// Stand-in for androidx ViewPager: holds every page and shows only the current one; swipes page.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private final List<Object> pages = new ArrayList<Object>();
    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
    private int currentItem;
    private float downX;
    private float downY;
    private final int touchSlop;


    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        removeAllViews();
        pages.clear();
        adapter = newAdapter;
        currentItem = 0;
        if (newAdapter == null) {
            return;
        }
        int count = newAdapter.getCount();
        // Every page is built at once here, unlike androidx, which builds only the current page
        // and its offscreen neighbours, one on each side by default.
        for (int i = 0; i < count; i++) {
            pages.add(newAdapter.instantiateItem(this, i));
        }
        showPage(0);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        // Out-of-range items are ignored here; androidx clamps them to the first or last page
        // instead.
        if (item < 0 || item >= pages.size()) {
            return;
        }
        currentItem = item;
        showPage(item);
        // Listeners hear every call, even one for the page already shown, which androidx skips; no
        // scroll-state change is ever reported.
        for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(listeners)) {
            listener.onPageScrolled(item, 0f, 0);
            listener.onPageSelected(item);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void showPage(int item) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean current = item < pages.size() && adapter.isViewFromObject(child, pages.get(item));
            child.setVisibility(current ? VISIBLE : GONE);
        }
    }

    private View currentPageView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == VISIBLE) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            View page = currentPageView();
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                    && (page == null || !page.canScrollHorizontally(dx < 0 ? 1 : -1))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (dx < -touchSlop) {
                setCurrentItem(currentItem + 1);
            } else if (dx > touchSlop) {
                setCurrentItem(currentItem - 1);
            }
        }
        return true;
    }
}
