// Stand-in for WormDotsIndicator: a row of grey dots with a worm marking the pager's current page.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import indicator.dots.DotsPageChangeListener;
import indicator.dots.PageScrollTracker;
import indicator.dots.WormWidthProperty;

public class WormDotsIndicator extends FrameLayout {

    public ImageView wormView;
    private final LinearLayout dotsLayout;
    private final int dotSize;
    private final int dotMargin;


    /**
     * Sizes and colours are fixed here; the library reads them from XML attributes such as
     * dotsColor and dotsSize.
     */
    public WormDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotSize = Math.round(8 * density);
        dotMargin = Math.round(4 * density);
        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(dotsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        GradientDrawable worm = new GradientDrawable();
        worm.setColor(Color.parseColor("#3F51B5"));
        worm.setCornerRadius(dotSize / 2f);
        wormView = new ImageView(context);
        wormView.setBackground(worm);
        LayoutParams wormParams = new LayoutParams(dotSize, dotSize, Gravity.START | Gravity.CENTER_VERTICAL);
        wormParams.leftMargin = dotMargin;
        addView(wormView, wormParams);
    }

    public void setViewPager(final ViewPager pager) {
        dotsLayout.removeAllViews();
        // Dots are counted once here; the library also rebuilds them when the adapter's data
        // changes.
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor("#BDBDBD"));
            View dot = new View(getContext());
            dot.setBackground(circle);
            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
            dotsLayout.addView(dot, params);
        }
        final int step = dotSize + 2 * dotMargin;
        final WormWidthProperty widthProperty = new WormWidthProperty(this, "width");
        wormView.setTranslationX(step * pager.getCurrentItem());
        pager.addOnPageChangeListener(new DotsPageChangeListener(new PageScrollTracker() {
            @Override
            public int getDotCount() {
                return dotsLayout.getChildCount();
            }

            @Override
            public void onDotReset(int index) {
                // dots keep one look; only the worm moves
            }

            @Override
            public void onDotsScrolled(int position, int nextPosition, float offset) {
                wormView.setTranslationX(step * (position + offset * (nextPosition - position)));
                // longest halfway between the two dots, never past the next one
                widthProperty.setValue(wormView, dotSize + step * Math.min(offset, 1 - offset));
            }
        }));
    }
}
