// Stand-in for the Google Mobile Ads SDK, which no registry here serves: it never fills.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
