package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdRequest (ad services are not rebuilt): a request with nothing in it.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
