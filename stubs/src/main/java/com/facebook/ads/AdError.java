// Stand-in for the Facebook Audience Network SDK: a plain ad network that always fills with a blank ad.
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
