// Stand-in for the Facebook Audience Network SDK: a plain ad network that always fills with a blank ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout adLayout) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
    }
}
