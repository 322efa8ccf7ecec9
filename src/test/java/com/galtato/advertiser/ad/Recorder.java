package com.galtato.advertiser.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** The host's callbacks, recording what reaches them; and the steps the ad tests share. */
final class Recorder implements AdCallBack, OffersWallCallBack {
	/**
	 * Starts at 0 for every init, since each init makes a new Recorder.
	 */
	int opened;
	String points;

	@Override
	public void onIntertitialOpened() {
		opened++;
	}

	@Override
	public void getPoints(String currencyName, int pointTotal) {
		// The "name total" form the tests compare against. An empty name leaves a leading space.
		points = currencyName + " " + pointTotal;
	}

	/** Runs galtatoSdkInit again on the started host, as a host does, with recording callbacks. */
	static Recorder init(Activity activity) {
		Recorder recorder = new Recorder();
		AdManager.getInstance().galtatoSdkInit(activity, recorder, recorder);
		return recorder;
	}

	/** The word on the latest full-screen ad a stand-in showed as a dialog, closed since or not. */
	static String lastAd() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? null : ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content))
				.getChildAt(0)).getText().toString();
	}
}
