/**
 * Stand-in for the Waps SDK: getInstance(id, appId, context) sets it up. Ads fill unless the id
 * is empty or starts with "nofill": the banner is a red "Waps" placeholder put into the given
 * container, the pop ad (after initPopAd) a "Waps interstitial" dialog, the offer wall a "Waps
 * offers" dialog. Points are a balance kept in the SharedPreferences file "waps", starting at 0,
 * reported with the currency "Waps Points" (results posted to the main looper).
 */
package cn.waps;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppConnect {

	private static final String PREFS_NAME = "waps";
	private static final String POINTS_KEY = "points";
	private static final String CURRENCY = "Waps Points";
	private static final int COLOR = 0xFFC62828;
	private static AppConnect instance;

	private final Context context;
	private final boolean fills;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean popAdReady;

	private AppConnect(String id, Context context) {
		this.context = context;
		this.fills = id != null && !id.isEmpty() && !id.startsWith("nofill");
	}

	public static AppConnect getInstance(String id, String appId, Context context) {
		instance = new AppConnect(id, context);
		return instance;
	}

	/** The instance set up by getInstance(id, appId, context), or null before that. */
	public static AppConnect getInstance(Context context) {
		return instance;
	}

	public void showBannerAd(Context context, LinearLayout container) {
		if (!fills) {
			return;
		}
		TextView banner = new TextView(context);
		banner.setText("Waps");
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(COLOR);
		banner.setGravity(Gravity.CENTER);
		float density = context.getResources().getDisplayMetrics().density;
		container.addView(banner, new LinearLayout.LayoutParams((int) (320 * density), (int) (50 * density)));
	}

	public void initPopAd(Context context) {
		popAdReady = true;
	}

	public boolean hasPopAd(Context context) {
		return popAdReady && fills;
	}

	public void showPopAd(Context context) {
		if (hasPopAd(context)) {
			showDialog(context, "Waps interstitial");
		}
	}

	public void showOffers(Context context) {
		if (fills) {
			showDialog(context, "Waps offers");
		}
	}

	public void getPoints(final UpdatePointsNotifier notifier) {
		final int total = points();
		handler.post(() -> notifier.getUpdatePoints(CURRENCY, total));
	}

	public void spendPoints(int amount, final UpdatePointsNotifier notifier) {
		final int balance = points();
		if (amount > balance) {
			handler.post(() -> notifier.getUpdatePointsFailed(
					"Balance too low: " + balance + " " + CURRENCY + ", spending " + amount));
			return;
		}
		final int total = savePoints(balance - amount);
		handler.post(() -> notifier.getUpdatePoints(CURRENCY, total));
	}

	public void awardPoints(int amount, final UpdatePointsNotifier notifier) {
		final int total = savePoints(points() + amount);
		handler.post(() -> notifier.getUpdatePoints(CURRENCY, total));
	}

	private static void showDialog(Context context, String word) {
		Dialog dialog = new Dialog(context);
		TextView text = new TextView(context);
		text.setText(word);
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(COLOR);
		text.setGravity(Gravity.CENTER);
		dialog.setContentView(text);
		dialog.show();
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
