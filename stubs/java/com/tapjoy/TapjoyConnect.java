/**
 * Stand-in for the Tapjoy SDK's connection: a connect request fills (connectSuccess) unless the
 * app id is empty or starts with "nofill" (connectFail); the instance exists after any request.
 * showOffers() opens a "Tapjoy offers" dialog when the id fills. Points are a balance kept in the
 * SharedPreferences file "tapjoy", starting at 0, reported with the currency "Tap Points". Every
 * result is posted to the main looper.
 */
package com.tapjoy;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Hashtable;

public class TapjoyConnect {

	private static final String PREFS_NAME = "tapjoy";
	private static final String POINTS_KEY = "points";
	private static final String CURRENCY = "Tap Points";
	private static final int COLOR = 0xFFE65100;
	private static TapjoyConnect instance;

	private final Context context;
	private final boolean fills;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private TapjoyConnect(Context context, String appId) {
		this.context = context;
		this.fills = appId != null && !appId.isEmpty() && !appId.startsWith("nofill");
	}

	public static void requestTapjoyConnect(Context context, String appId, String secretKey,
			Hashtable<String, Object> flags, final TapjoyConnectNotifier notifier) {
		instance = new TapjoyConnect(context, appId);
		final boolean fills = instance.fills;
		instance.handler.post(() -> {
			if (notifier == null) {
				return;
			}
			if (fills) {
				notifier.connectSuccess();
			} else {
				notifier.connectFail();
			}
		});
	}

	/** Null before the first connect request. */
	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	/** Nothing runs in the background of the stand-in, so resume and pause do nothing. */
	public void appResume() {
	}

	public void appPause() {
	}

	public void showOffers(final TapjoyOffersNotifier notifier) {
		handler.post(() -> {
			if (!fills) {
				notifier.getOffersResponseFailed("No offers available");
				return;
			}
			Dialog dialog = new Dialog(context);
			TextView text = new TextView(context);
			text.setText("Tapjoy offers");
			text.setTextColor(Color.WHITE);
			text.setBackgroundColor(COLOR);
			text.setGravity(Gravity.CENTER);
			dialog.setContentView(text);
			dialog.show();
			notifier.getOffersResponse();
		});
	}

	/**
	 * This stub never calls getUpdatePointsFailed, while the real Tapjoy points query goes to its
	 * server and reports failures through that callback.
	 */
	public void getTapPoints(final TapjoyNotifier notifier) {
		final int total = points();
		handler.post(() -> notifier.getUpdatePoints(CURRENCY, total));
	}

	public void spendTapPoints(int amount, final TapjoySpendPointsNotifier notifier) {
		final int balance = points();
		if (amount > balance) {
			handler.post(() -> notifier.getSpendPointsResponseFailed(
					"Balance too low: " + balance + " " + CURRENCY + ", spending " + amount));
			return;
		}
		final int total = savePoints(balance - amount);
		handler.post(() -> notifier.getSpendPointsResponse(CURRENCY, total));
	}

	public void awardTapPoints(int amount, final TapjoyAwardPointsNotifier notifier) {
		final int total = savePoints(points() + amount);
		handler.post(() -> notifier.getAwardPointsResponse(CURRENCY, total));
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private int points() {
		return prefs().getInt(POINTS_KEY, 0);
	}

	private int savePoints(int total) {
		prefs().edit().putInt(POINTS_KEY, total).apply();
		return total;
	}
}
