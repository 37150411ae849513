// Stand-in for SpringDotsIndicator: drawn the same way as the WormDotsIndicator stand-in.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.util.AttributeSet;

public class SpringDotsIndicator extends WormDotsIndicator {


    public SpringDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
