// Stand-in for the ad service's full-screen ad listener, which can't be had here.
package unnamed;

public interface FullScreenAdListener {
    void onAdLoaded();

    void onAdOpened();

    void onAdClosed();
}
