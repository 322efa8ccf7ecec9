/**
 * Stand-in for the LoopMe SDK's banner: load() fills unless the app key is empty or starts with
 * "nofill", and reports LoadSuccess or LoadFail (posted) to the listener set by then. show() of a
 * loaded banner makes the bound LoopMeBannerView show its placeholder and reports
 * onLoopMeBannerShow (posted).
 */
package com.loopme;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.Adapter;

public class LoopMeBanner {

	public interface Listener {
		void onLoopMeBannerLoadSuccess(LoopMeBanner banner);

		void onLoopMeBannerLoadFail(LoopMeBanner banner, LoopMeError error);

		void onLoopMeBannerShow(LoopMeBanner banner);

		void onLoopMeBannerHide(LoopMeBanner banner);

		void onLoopMeBannerClicked(LoopMeBanner banner);

		void onLoopMeBannerLeaveApp(LoopMeBanner banner);

		void onLoopMeBannerVideoDidReachEnd(LoopMeBanner banner);

		void onLoopMeBannerExpired(LoopMeBanner banner);
	}

	private final String appKey;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Listener listener;
	private LoopMeBannerView view;
	private boolean ready;
	private boolean showing;

	private LoopMeBanner(String appKey) {
		this.appKey = appKey;
	}

	/** A new banner for this app key on each call. */
	public static LoopMeBanner getInstance(String appKey, Activity activity) {
		return new LoopMeBanner(appKey);
	}

	public void bindView(LoopMeBannerView view) {
		this.view = view;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void removeListener() {
		listener = null;
	}

	public void load() {
		final boolean fills = appKey != null && !appKey.isEmpty() && !appKey.startsWith("nofill");
		handler.post(() -> {
			ready = fills;
			if (listener == null) {
				return;
			}
			if (fills) {
				listener.onLoopMeBannerLoadSuccess(this);
			} else {
				listener.onLoopMeBannerLoadFail(this, new LoopMeError("No ads found"));
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	/** Both arguments (an ad inside a list) are ignored: the banner shows in the bound view. */
	public void show(AbsListView listView, Adapter adapter) {
		if (!ready || view == null) {
			return;
		}
		view.showPlaceholder();
		showing = true;
		handler.post(() -> {
			if (listener != null) {
				listener.onLoopMeBannerShow(this);
			}
		});
	}

	public boolean isShowing() {
		return showing;
	}

	public void dismiss() {
		if (view != null) {
			view.hidePlaceholder();
		}
		showing = false;
	}

	/** Nothing plays in the placeholder, so there is nothing to pause. */
	public void pause() {
	}

	public void destroy() {
		dismiss();
		ready = false;
		view = null;
	}
}
