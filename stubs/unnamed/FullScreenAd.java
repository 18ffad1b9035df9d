// Stand-in for the ad service's full-screen (interstitial) ad, which can't be had here: no network,
// no ad screen. Loading succeeds at once; showing opens and closes the ad straight away.
package unnamed;

import android.content.Context;

public class FullScreenAd {
    private FullScreenAdListener listener;
    private boolean loaded;

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(FullScreenAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestParams request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // A shown ad is spent until the next load, which the listener starts on close.
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
