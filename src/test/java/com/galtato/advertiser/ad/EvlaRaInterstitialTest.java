/*
 * Drives EvlaRa's interstitial through AdManager with Admob's interstitial turned off by an online
 * parameter. show starts the host, initialises the SDK with a callback that counts openings, and
 * requests an interstitial, recording the uptime of the request. window finds the ad's container
 * among the views added to the activity's window manager, and closeButton finds its close button.
 * The tests check the ad's size, the delayed close button, the exit animation, a tap that opens
 * the target, and the fall-through to StartApp when EvlaRa has no fill.
 */
package com.galtato.advertiser.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.galtato.advertiser.TestHost;
import com.galtato.example.MainActivity;

import java.time.Duration;

import net.evlara.android.interstitial.Interstitial;
import net.evlara.android.interstitial.resource.InterstitialStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** EvlaRa's interstitial reached through the host's galtatoIntertitialShow, Admob's switched off. */
@RunWith(RobolectricTestRunner.class)
public class EvlaRaInterstitialTest {

	/**
	 * Incremented by the interstitial-opened callback given in show, so each test can count how
	 * many ads opened.
	 */
	private int opened;
	/**
	 * Main-looper uptime at the moment of the show request; the close-button timing is measured
	 * from it.
	 */
	private long shownAt;

	private MainActivity show(String... params) {
		MainActivity activity = TestHost.start(params);
		// Initialises again with this test's callback, so that openings are counted here; the
		// offers-wall callback is null.
		AdManager.getInstance().galtatoSdkInit(activity, () -> opened++, null);
		TestHost.idle();
		AdManager.getInstance().galtatoIntertitialShow();
		shownAt = SystemClock.uptimeMillis();
		// This idle shows the ad and runs its enter animation, which moves the clock past shownAt.
		TestHost.idle();
		return activity;
	}

	/** The EvlaRa view's window (its container, id 81) on the activity's window manager, or null. */
	private static ViewGroup window(MainActivity activity) {
		// Robolectric lists every view added through the activity's window manager, and the
		// interstitial's container is the one with id 81.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
			if (view.getId() == 81) {
				return (ViewGroup) view;
			}
		}
		return null;
	}

	private static ImageButton closeButton(ViewGroup window) {
		for (int i = 0; i < window.getChildCount(); i++) {
			// The first ImageButton among the container's direct children is taken as the close
			// button.
			if (window.getChildAt(i) instanceof ImageButton) {
				return (ImageButton) window.getChildAt(i);
			}
		}
		return null;
	}

	private static void idleFor(long ms) {
		// Advances the main looper's clock by ms and runs every message that falls due on the way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void chainShowsPlaceholderAdSizedAsSquare() {
		MainActivity activity = show("admob_intertitial_visible", "no");

		ViewGroup window = window(activity);
		assertNotNull(window);
		// Exactly one opening is reported for one shown ad.
		assertEquals(1, opened);
		// displayType 0: 80% of the screen height tall, the square image's width capped at 85% of the
		// screen width
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		ViewGroup.LayoutParams ad = window.findViewById(1).getLayoutParams();
		// The (int) cast truncates; on an 800-pixel-high screen the ad is 640 tall, and on a
		// 480-pixel-wide screen it is 408 wide.
		assertEquals((int) (screen.heightPixels * 0.8), ad.height);
		assertEquals((int) (screen.widthPixels * 0.85), ad.width);
	}

	@Test
	public void closeButtonComesAfterDelayAndClosesWithAnimation() {
		MainActivity activity = show("admob_intertitial_visible", "no");
		ViewGroup window = window(activity);
		SharedPreferences prefs = activity.getSharedPreferences(Interstitial.PREFS_NAME, Context.MODE_PRIVATE);
		// the idle that showed the ad ran its enter animation, which moved the clock: count the
		// placeholder's 2000 ms closeDelay from the show
		idleFor(shownAt + 1900 - SystemClock.uptimeMillis());
		// At 1900 ms after the show the close button is absent and no show time has been saved.
		assertNull(closeButton(window));
		assertFalse(prefs.contains(InterstitialStrings.showTimeKey()));
		// This moves the clock to 2100 ms, past the 2000 ms delay.
		idleFor(200);
		ImageButton close = closeButton(window);
		assertNotNull(close);
		// The show time is written to the interstitial's preferences when the close button
		// appears.
		assertTrue(prefs.contains(InterstitialStrings.showTimeKey()));

		View ad = window.findViewById(1);
		// Clicking close starts the exit animation, and the container stays attached until that
		// animation ends.
		close.performClick();
		assertNotNull(window(activity));
		// Idling runs the exit animation to its end values, alpha 0 and scale 0.5. The animation's
		// end listener then removes the container.
		TestHost.idle();
		assertEquals(0f, ad.getAlpha(), 0);
		assertEquals(0.5f, ad.getScaleX(), 0);
		assertNull(window(activity));
		// Interstitial.showing must be cleared once the ad is gone, or the next request would not
		// show.
		assertFalse(Interstitial.showing);

		// the next ad was cached: the chain shows EvlaRa again
		AdManager.getInstance().galtatoIntertitialShow();
		TestHost.idle();
		assertNotNull(window(activity));
		// The second shown ad brings the opening count to two.
		assertEquals(2, opened);
	}

	@Test
	public void tapOnAdOpensItsTargetAndCloses() {
		MainActivity activity = show("admob_intertitial_visible", "no");
		// Tapping the ad view (id 1) both starts its target and closes the ad.
		window(activity).findViewById(1).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The placeholder ad's target opens as an ACTION_VIEW intent on this URL.
		assertEquals("https://example.com/", intent.getDataString());
		TestHost.idle();
		// The container is removed only after the looper runs the close.
		assertNull(window(activity));
	}

	@Test
	public void noFillFallsThroughToStartApp() {
		// The EvlaRa id nofill-evlara makes EvlaRa report no fill, so the chain moves on to the
		// next network.
		MainActivity activity = show("admob_intertitial_visible", "no", "evlara_id", "nofill-evlara");

		assertNull(window(activity));
		// StartApp's full-screen dialog shows in place of EvlaRa's window, and EvlaRa's showing
		// flag stays false.
		assertEquals("StartApp interstitial", TestHost.shownAd());
		assertFalse(Interstitial.showing);
	}
}
