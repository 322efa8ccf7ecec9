/** Stand-in for EvlaRa's VideoAdRequestListener: the video request result. */
package net.evlara.android.video;

public interface VideoAdRequestListener {
    void onRequestSucceed();

    void onRequestFail(int code);
}
