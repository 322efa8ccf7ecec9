/** Stand-in for EvlaRa's VideoRewardsListener: told the reward of a completed video. */
package net.evlara.android.video;

public interface VideoRewardsListener {
    void onVideoRewards(int amount);
}
