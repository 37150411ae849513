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
        // A null object never reaches the read: checkParameterIsNotNull throws for it, as
        // throwNpe does for a missing worm view.
        if (object == null) {
            Intrinsics.checkParameterIsNotNull(object, "object");
        }
        ImageView imageView = this.indicator.wormView;
        if (imageView == null) {
            Intrinsics.throwNpe();
        }
        return imageView.getLayoutParams().width;
    }

    @Override
    public void setValue(Object object, float value) {
        if (object == null) {
            Intrinsics.checkParameterIsNotNull(object, "object");
        }
        ImageView imageView = this.indicator.wormView;
        if (imageView == null) {
            Intrinsics.throwNpe();
        }
        // Fractional widths are truncated, e.g. 12.7 gives 12. requestLayout makes the new width
        // take effect.
        imageView.getLayoutParams().width = (int) value;
        imageView = this.indicator.wormView;
        if (imageView == null) {
            Intrinsics.throwNpe();
        }
        imageView.requestLayout();
    }

    public WormWidthProperty(WormDotsIndicator indicator, String name) {
        super(name);
        this.indicator = indicator;
    }
}
