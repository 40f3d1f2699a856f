// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: an ad request.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
