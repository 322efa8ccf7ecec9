/*
 * Forwards each Admob AdListener event to the listener in the owner's field b, passing the owner's
 * fields c and d. Left-application maps to onAdClick and opened maps to onAdShow, and a null b
 * drops the event.
 */
package com.mobvista.cloud.core.c;

import com.google.android.gms.ads.AdListener;

final class b_2 extends AdListener {

	private a_2 a;

	b_2(a_2 owner) {
		this.a = owner;
	}

	@Override
	public final void onAdClosed() {
		if (a.b != null) {
			a.b.onAdClose(a.c, a.d);
		}
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		if (a.b != null) {
			a.b.onAdFailToLoad(a.c, a.d);
		}
	}

	@Override
	public final void onAdLeftApplication() {
		if (a.b != null) {
			a.b.onAdClick(a.c, a.d);
		}
	}

	@Override
	public final void onAdLoaded() {
		if (a.b != null) {
			a.b.onAdLoaded(a.c, a.d);
		}
	}

	@Override
	public final void onAdOpened() {
		if (a.b != null) {
			a.b.onAdShow(a.c, a.d);
		}
	}
}
