package indicator.dots;

import android.widget.ImageView;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * Animatable float property that sets the width of the indicator's image view; the target object
 * is only null-checked.
 */
public final class WormWidthProperty extends b.j.a.c_2 {

    public final WormDotsIndicator indicator;

    @Override
    public float a(Object object) {
        // A null object never reaches the read: throw null raises NullPointerException if the call
        // above returns.
        if (object == null) {
            d.d.a.a_2.d("object");
            throw null;
        }
        ImageView imageView = this.indicator.i;
        if (imageView == null) {
            d.d.a.a_2.c();
            throw null;
        }
        return (float) imageView.getLayoutParams().width;
    }

    @Override
    public void b(Object object, float value) {
        if (object == null) {
            d.d.a.a_2.d("object");
            throw null;
        }
        ImageView imageView = this.indicator.i;
        if (imageView == null) {
            d.d.a.a_2.c();
            throw null;
        }
        // Fractional widths are truncated, e.g. 12.7 gives 12. requestLayout makes the new width
        // take effect.
        imageView.getLayoutParams().width = (int) value;
        imageView = this.indicator.i;
        if (imageView == null) {
            d.d.a.a_2.c();
            throw null;
        }
        imageView.requestLayout();
    }

    public WormWidthProperty(WormDotsIndicator indicator, String name) {
        super(name);
        this.indicator = indicator;
    }
}
