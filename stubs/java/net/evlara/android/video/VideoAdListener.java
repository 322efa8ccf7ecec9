/** Stand-in for EvlaRa's VideoAdListener: the video playback callbacks. */
package net.evlara.android.video;

public interface VideoAdListener {
    void onVideoPlayInterrupt();

    void onVideoPlayFail();

    void onVideoPlayComplete();

    void onVideoCallback(boolean value);
}
