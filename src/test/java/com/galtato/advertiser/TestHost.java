package com.galtato.advertiser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtato.advertiser.ad.AdManager;
import com.galtato.advertiser.ad.AdmobManager;
import com.galtato.advertiser.ad.AsyncImageLoader;
import com.galtato.advertiser.ad.EvlaRaManager;
import com.galtato.advertiser.ad.LoopMeManager;
import com.galtato.advertiser.ad.MobileCoreManager;
import com.galtato.advertiser.ad.MobvistaManager;
import com.galtato.advertiser.ad.StartAppManager;
import com.galtato.advertiser.ad.TapjoyManager;
import com.galtato.advertiser.ad.WapsManager;
import com.galtato.advertiser.util.RuiyouPre;
import com.galtato.example.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the example host as a user would, on a fresh process state: the library's singletons and
 * the stand-ins' statics outlive a test in Robolectric's sandbox, so each test clears them first.
 */
public final class TestHost {

	private TestHost() {
	}

	/**
	 * Clears the singletons, the online parameters and dialogs of an earlier start, writes these
	 * online parameters (key, value, ...) and starts the host.
	 */
	public static MainActivity start(String... params) {
		// Library state is cleared first and the online parameters next, then only the given ones
		// are written, so nothing from an earlier test reaches this start.
		reset();
		RuntimeEnvironment.getApplication().getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE)
				.edit().clear().commit();
		// Keeps shownAd from finding a dialog left over from an earlier test.
		ShadowDialog.reset();
		config(params);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs what onCreate posted to the main looper before the activity is handed back.
		idle();
		return activity;
	}

	/** Online parameters as the config server left them; they win over the example's assets. */
	public static void config(String... params) {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
				.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit();
		// params must come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// on the last key.
		for (int i = 0; i < params.length; i += 2) {
			editor.putString(params[i], params[i + 1]);
		}
		// commit writes synchronously, so the host reads the values at once.
		editor.commit();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper while background threads work, until done or 5 s have passed. */
	public static boolean waitFor(BooleanSupplier done) {
		// idle runs only tasks already due and does not move the looper clock. The 5 s are real
		// time: 100 sleeps of 50 ms.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// After an interrupt, the final idle and the check still run.
				break;
			}
		}
		idle();
		// Checked again after the last idle, so a callback posted in the final round still counts.
		return done.getAsBoolean();
	}

	/**
	 * Stores a push server reply as HttpServer does, one app per name: "name*" is pinned, "name+"
	 * has a banner picture, on a fresh process state. Icons point at a closed port, so they load
	 * as the placeholder.
	 */
	public static void storePush(String... names) {
		// reset clears the RuiyouPre instance, so the reply is written through a fresh one.
		reset();
		StringBuilder json = new StringBuilder("{\"wallpaperModelList\":[");
		for (int i = 0; i < names.length; i++) {
			// The markers are stripped from the name: "t1*" gives name t1, package pkg.t1 and
			// topLock "1", and "a+" also gets a wallpaperBannerPic.
			String name = names[i].replaceAll("[*+]", "");
			json.append(i > 0 ? "," : "").append(String.format("{\"wallpaperPackageName\":\"pkg.%s\","
					+ "\"wallpaperName\":\"%s\",\"wallpaperIconURL\":\"http://127.0.0.1:1/%s.png\","
					+ "\"wallpaperDownloadURL\":\"market://details?id=pkg.%s\",\"topLock\":\"%s\"%s}",
					name, name, name, name, names[i].contains("*") ? "1" : "0", names[i].contains("+")
							? ",\"wallpaperBannerPic\":\"http://127.0.0.1:1/" + name + "_banner.png\"" : ""));
		}
		RuiyouPre.getInstance(RuntimeEnvironment.getApplication()).savePushMsg(json + "]}");
	}

	/** The word on the latest full-screen ad a stand-in showed, or null when none shows. */
	public static String shownAd() {
		// Only the latest dialog counts; an older one that is still showing is ignored.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		View view = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
		// Follows first children down to a leaf and gives its text only when that leaf is a
		// TextView.
		while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
			view = ((ViewGroup) view).getChildAt(0);
		}
		return view instanceof TextView ? ((TextView) view).getText().toString() : null;
	}

	public static void reset() {
		try {
			for (Class<?> c : new Class<?>[] { RuiyouPre.class, AsyncImageLoader.class,
					net.evlara.android.AdManager.class, net.evlara.android.interstitial.Interstitial.class,
					net.evlara.android.os.PointsManager.class, net.evlara.android.video.VideoAdManager.class,
					cn.waps.AppConnect.class, com.ironsource.mobilcore.MobileCore.class,
					com.tapjoy.TapjoyConnect.class, com.startapp.android.publish.StartAppSDK.class }) {
				clear(c, null);
			}
			for (Object singleton : new Object[] { AdManager.getInstance(), AdmobManager.getInstance(),
					LoopMeManager.getInstance(), MobileCoreManager.getInstance(),
					MobvistaManager.getInstance(), StartAppManager.getInstance(),
					TapjoyManager.getInstance(), WapsManager.getInstance(), EvlaRaManager.getInstance() }) {
				// The instances stay and only their fields are cleared, so getInstance keeps
				// returning the same object.
				clear(singleton.getClass(), singleton);
			}
		} catch (IllegalAccessException e) {
			// Any access failure fails the test rather than leaving half-cleared state.
			throw new AssertionError(e);
		}
	}

	/** Sets the static fields of c (target null) or target's fields to their defaults. */
	private static void clear(Class<?> c, Object target) throws IllegalAccessException {
		for (Field f : c.getDeclaredFields()) {
			int mod = f.getModifiers();
			// Synthetic and final fields are skipped, and so is every field of the other kind:
			// instance fields when clearing statics, statics when clearing an instance.
			if (f.isSynthetic() || Modifier.isFinal(mod) || Modifier.isStatic(mod) != (target == null)) {
				continue;
			}
			f.setAccessible(true);
			// Only boolean, int and reference fields are reset; long, float and other primitives
			// keep their values.
			if (f.getType() == boolean.class) {
				f.setBoolean(target, false);
			} else if (f.getType() == int.class) {
				f.setInt(target, 0);
			} else if (!f.getType().isPrimitive()) {
				f.set(target, null);
			}
		}
	}
}
