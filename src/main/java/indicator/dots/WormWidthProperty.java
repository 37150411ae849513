package indicator.dots;

import android.widget.ImageView;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Animatable float property that sets the width of the indicator's image view; the target object
 * is only null-checked.
 */
public final class WormWidthProperty extends FloatPropertyCompat {

    public final WormDotsIndicator indicator;

    @Override
    public float getValue(Object object) {
        // A null object never reaches the read: throw null raises NullPointerException if the call
        // above returns.
        if (object == null) {
            Intrinsics.checkParameterIsNotNull(object, "object");
            throw null;
        }
        ImageView imageView = this.indicator.wormView;
        if (imageView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return imageView.getLayoutParams().width;
    }

    @Override
    public void setValue(Object object, float value) {
        if (object == null) {
            Intrinsics.checkParameterIsNotNull(object, "object");
            throw null;
        }
        ImageView imageView = this.indicator.wormView;
        if (imageView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Fractional widths are truncated, e.g. 12.7 gives 12. requestLayout makes the new width
        // take effect.
        imageView.getLayoutParams().width = (int) value;
        imageView = this.indicator.wormView;
        if (imageView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        imageView.requestLayout();
    }

    public WormWidthProperty(WormDotsIndicator indicator, String name) {
        super(name);
        this.indicator = indicator;
    }
}
