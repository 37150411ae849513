// Stand-in for the Facebook Audience Network SDK: a plain ad network that always fills with a blank ad.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
