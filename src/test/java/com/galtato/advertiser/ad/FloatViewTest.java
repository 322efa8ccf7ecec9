/*
 * Robolectric tests for the floating badge the host shows. It presents the next app of the stored
 * push list, opens that app's market page on a tap, can be closed, and moves one entry on for the
 * next start. badge advances the main looper past the slide-in before finding the view through
 * BannerTest.banner. tapped reads the intent the tap started.
 */
package com.galtato.advertiser.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.galtato.advertiser.TestHost;
import com.galtato.advertiser.util.RuiyouPre;
import com.galtato.example.MainActivity;
import com.galtato.example.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {

	/** The host's badge once its slide-in has ended. */
	private static FloatView badge(MainActivity activity) {
		// The main looper is advanced by hand, so 1100 ms must cover the slide-in's whole run
		// before visibility is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		return BannerTest.banner(activity, FloatView.class);
	}

	private static String tapped(MainActivity activity, FloatView badge) {
		// Assumes the tap starts an activity; if it does not, getNextStartedActivity returns null
		// and this throws.
		badge.image.performClick();
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void badgeShowsTheNextAppOpensItAndCloses() {
		TestHost.storePush("a", "b", "c");
		MainActivity activity = TestHost.start();
		FloatView badge = badge(activity);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("market://details?id=pkg.a", tapped(activity, badge));

		View close = badge.findViewById(R.id.closelayout);
		close.performClick();
		// 700 ms lets the close animation end before both the close layout and the image are
		// expected to be GONE.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertEquals(View.GONE, close.getVisibility());
		assertEquals(View.GONE, badge.image.getVisibility());
		badge.image.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The second start shows "b" because the first showing moved the saved position past "a".
		MainActivity second = TestHost.start();
		assertEquals("market://details?id=pkg.b", tapped(second, badge(second)));
	}

	@Test
	public void aTapThatNoAppOpensIsIgnored() {
		TestHost.storePush("a");
		MainActivity activity = TestHost.start();
		// The market intent resolves nowhere, so Robolectric refuses it and the tap starts
		// nothing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		badge(activity).image.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void badgeHidesWithNoListAndWrapsAPositionPastTheEnd() {
		// With no stored list the badge is GONE.
		assertEquals(View.GONE, BannerTest.banner(TestHost.start(), FloatView.class).getVisibility());

		TestHost.storePush("a", "b");
		// A saved position of 5 is past the two-entry list, so it wraps back to "a".
		RuiyouPre.getInstance(RuntimeEnvironment.getApplication()).saveFloatPositon(5);
		MainActivity activity = TestHost.start();
		assertEquals("market://details?id=pkg.a", tapped(activity, badge(activity)));
	}
}
