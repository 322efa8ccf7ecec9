/**
 * Stand-in for EvlaRa's VideoAdManager: the "video" is a plain Dialog saying "EvlaRa video";
 * requests and plays succeed or fail by the fill rule, with posted callbacks.
 */
package net.evlara.android.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.evlara.android.AdManager;

public class VideoAdManager {
    /** The code onRequestFail is given when there is no fill. */
    static final int NO_FILL = 1;
    /** The reward told to the rewards listeners after each video. */
    static final int REWARD = 10;

    private static VideoAdManager instance;

    private final Context app;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<VideoRewardsListener> rewards = new CopyOnWriteArrayList<VideoRewardsListener>();
    private Dialog video;

    private VideoAdManager(Context app) {
        this.app = app;
    }

    /** One instance per application. */
    public static synchronized VideoAdManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) {
            instance = new VideoAdManager(app);
        }
        return instance;
    }

    public void registerRewards(VideoRewardsListener listener) {
        if (listener != null && !rewards.contains(listener)) {
            rewards.add(listener);
        }
    }

    public void unRegisterRewards(VideoRewardsListener listener) {
        rewards.remove(listener);
    }

    public void requestVideoAd(final VideoAdRequestListener listener) {
        final boolean fills = AdManager.fills(app);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fills) {
                    listener.onRequestSucceed();
                } else {
                    listener.onRequestFail(NO_FILL);
                }
            }
        });
    }

    public void showVideo(Activity activity, final VideoAdListener listener) {
        if (!AdManager.fills(app)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoPlayFail();
                    }
                }
            });
            return;
        }
        TextView text = new TextView(activity);
        text.setText("EvlaRa video");
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(0xFF004D40);
        text.setPadding(48, 96, 48, 96);
        video = new Dialog(activity);
        video.setContentView(text);
        video.show();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoPlayComplete();
                }
                for (VideoRewardsListener reward : rewards) {
                    reward.onVideoRewards(REWARD);
                }
            }
        });
    }

    public void onDestroy() {
        if (video != null && video.isShowing()) {
            video.dismiss();
        }
        video = null;
    }
}
