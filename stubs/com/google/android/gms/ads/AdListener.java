// Stand-in for the Google Mobile Ads listener (ad service, not rebuilt here).
// a() is the callback for a closed ad, under the name the callers write.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }
}
