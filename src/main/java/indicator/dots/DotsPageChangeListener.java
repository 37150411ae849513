package indicator.dots;

import androidx.viewpager.widget.ViewPager;

public final class DotsPageChangeListener implements ViewPager.OnPageChangeListener {

    public final PageScrollTracker tracker;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only scroll progress is forwarded; state changes and page selection are ignored.
        this.tracker.updateScroll(position, positionOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    public DotsPageChangeListener(PageScrollTracker tracker) {
        this.tracker = tracker;
    }
}
