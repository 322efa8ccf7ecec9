package com.galtato.example;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.galtato.advertiser.ad.AdCallBack;
import com.galtato.advertiser.ad.AdManager;
import com.galtato.advertiser.ad.EndDialogActivity;
import com.galtato.advertiser.ad.OffersWallCallBack;

/**
 * The shortest host game: its layout is the galtatoAdLayout that the banners go into, with the
 * floating badge in it.
 */
public class MainActivity extends EndDialogActivity {
	private static final String TAG = "ExampleGame";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set first: the base class calls galtatoSDKInit from its onCreate.
		setContentView(R.layout.activity_main);
		// The base onCreate comes after setContentView, so the layout already exists when
		// galtatoSDKInit runs.
		super.onCreate(savedInstanceState);
	}

	@Override
	public View getParentView() {
		// The container named in the class comment; the banners and the badge go into it.
		return findViewById(R.id.galtatoAdLayout);
	}

	@Override
	public void galtatoSDKInit() {
		AdManager.getInstance().galtatoSdkInit(this, new AdCallBack() {
			@Override
			public void onIntertitialOpened() {
				Log.i(TAG, "interstitial opened");
			}
		}, new OffersWallCallBack() {
			@Override
			public void getPoints(String currencyName, int pointTotal) {
				Log.i(TAG, "points: " + currencyName + " " + pointTotal);
			}
		});
		// The banner is shown right after init, on the same start.
		AdManager.getInstance().galtatoBannerShow();
	}

	@Override
	public void exitApp() {
		// Ending the activity is the whole exit.
		finish();
	}
}
