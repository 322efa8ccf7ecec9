package net.evlara.android.interstitial;

/**
 * Shows the interstitial; scheduleTask() hands it to TaskScheduler, which runs it on the main
 * thread.
 */
class ShowTask implements Runnable {
    final AdInterstitialView owner;

    ShowTask(AdInterstitialView view) {
        owner = view;
    }

    @Override
    public void run() {
        // Holds no state of its own; it shows the view it was built with.
        owner.show();
    }
}
