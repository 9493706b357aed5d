// Stand-in for the Google Mobile Ads SDK, which isn't served for the Support Library: an ad request.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
