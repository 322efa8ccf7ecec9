/**
 * Stand-in for the Mobvista SDK's ad entry point: it serves its ads through the Admob stand-in,
 * with the Mobvista id as the Admob ad unit id (so Admob's fill rule decides) and a b_2 (made by
 * a_2) as the Admob listener, which passes the events on to the given AdListener.
 */
package com.mobvista.cloud.sdk;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mobvista.cloud.core.c.a_2;

public class MobvistaAd {

	private final String id;
	private InterstitialAd interstitial;

	public MobvistaAd(Activity activity, String id, String key) {
		this.id = id;
	}

	/** A new banner view on each call: empty until it loads, then a teal "Mobvista" placeholder. */
	public View getBannerAdView(Activity activity, AdListener listener) {
		FrameLayout bannerView = new FrameLayout(activity);
		AdView admob = new AdView(activity);
		admob.setAdUnitId(id);
		admob.setAdSize(AdSize.BANNER);
		admob.setAdListener(new a_2(listener, bannerView).admobListener());
		admob.loadAd(new AdRequest.Builder().build());
		return bannerView;
	}

	public void loadAd(Activity activity, AdListener listener) {
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(id);
		interstitial.setAdListener(new a_2(listener, null).admobListener());
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	/** Shows the loaded interstitial (Admob's dialog); onAdShow comes through b_2.onAdOpened. */
	public void showAd() {
		if (interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
