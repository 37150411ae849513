// Stand-in for the Facebook Audience Network SDK: a plain ad network that always fills with a blank ad.
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeBannerAdView {

    public static View render(Context context, NativeBannerAd ad, Type type,
                              NativeAdViewAttributes attributes) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        LinearLayout banner = new LinearLayout(context);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setBackgroundColor(0xFFEEEEEE);
        banner.setPadding(padding, 0, padding, 0);
        banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (type.height * density)));

        TextView title = new TextView(context);
        // The title shows the placement id, since this stub's ad has no content; the SDK shows the
        // advertiser's own text.
        title.setText(ad.placementId);
        title.setTextColor(attributes.titleTextColor);
        banner.addView(title, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView button = new TextView(context);
        button.setText("Ad");
        button.setBackgroundColor(attributes.buttonColor);
        button.setTextColor(attributes.buttonTextColor);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        banner.addView(button);
        return banner;
    }

    public enum Type {
        HEIGHT_50(50), HEIGHT_100(100);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }
}
