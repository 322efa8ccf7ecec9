/** Stand-in for EvlaRa's InterstitialListener: the interstitial's callbacks. */
package net.evlara.android.interstitial;

public interface InterstitialListener {
    void showSuccess();

    void showFailed();

    void onAdClosed();

    void onAdClick();
}
