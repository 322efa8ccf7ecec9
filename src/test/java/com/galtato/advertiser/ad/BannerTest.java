package com.galtato.advertiser.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtato.advertiser.TestHost;
import com.galtato.example.MainActivity;
import com.galtato.example.R;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	/** The banner of the given class that the host layout holds, or null. */
	static <T extends View> T banner(MainActivity activity, Class<T> type) {
		ViewGroup layout = activity.findViewById(R.id.galtatoAdLayout);
		// Searches from the last child, so the most recently added banner of the type wins.
		for (int i = layout.getChildCount() - 1; i >= 0; i--) {
			if (type.isInstance(layout.getChildAt(i))) {
				return type.cast(layout.getChildAt(i));
			}
		}
		return null;
	}

	/** The words on the banners the host layout shows. */
	static String shown(MainActivity activity) {
		ViewGroup layout = activity.findViewById(R.id.galtatoAdLayout);
		String words = "";
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			// The badge is skipped. Each other banner must hold a TextView as its first child, and
			// the words are joined; the result is "" when no banner shows.
			if (child.isShown() && !(child instanceof FloatView) && ((ViewGroup) child).getChildCount() > 0) {
				words += ((TextView) ((ViewGroup) child).getChildAt(0)).getText();
			}
		}
		return words;
	}

	@Test
	public void hostShowsAdmobBannerInItsLayoutAndHidesIt() {
		MainActivity activity = TestHost.start("admob_banner_id", "test-admob-banner");

		AdView banner = banner(activity, AdView.class);
		assertNotNull(banner);
		assertEquals(View.VISIBLE, banner.getVisibility());

		AdManager.getInstance().galtatoBannerHide();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void admobBannerGoesToTheTopOnlyForTop() {
		// Only lowercase "top" aligns the banner to the top; "Top" falls back to the bottom.
		int[] rules = ((RelativeLayout.LayoutParams) banner(TestHost.start("admob_banner_toporbottom", "top"),
				AdView.class).getLayoutParams()).getRules();
		assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		rules = ((RelativeLayout.LayoutParams) banner(TestHost.start("admob_banner_toporbottom", "Top"),
				AdView.class).getLayoutParams()).getRules();
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}

	/** Off or unable to fill, each network hands the banner to the next, until none is left. */
	@Test
	public void bannerStepsDownTheChainToItsEnd() {
		walk("admob_banner_id", "nofill-a", "startapp_banner_visible", "no", "loopme_banner_id", "nofill-l",
				"mobvista_banner_visible", "no", "waps_banner_visible", "no");
		// Off, LoopMe's banner hands on nothing (that ends the chain): both walks pass it by no fill.
		walk("admob_banner_visible", "no", "startapp_id", "nofill-s", "loopme_banner_id", "nofill-l",
				"mobvista_id", "nofill-m", "waps_id", "nofill-w");
	}

	/**
	 * With the first k networks failing through these parameters, the next one shows, shows again
	 * in place of the first, and hides; the badge beside it stays.
	 */
	private static void walk(String... failing) {
		String[] chain = { "StartApp", "LoopMe", "Mobvista", "Waps", "" };
		// One push app for the whole walk; each start below resets the library state again.
		TestHost.storePush("a");
		for (int k = 0; k < chain.length; k++) {
			// Passes k+1 key, value pairs. With k=0 only the first pair applies and chain[0]
			// shows; at k=4 all five pairs apply, nothing shows, and the word is "".
			MainActivity activity = TestHost.start(Arrays.copyOf(failing, 2 * k + 2));
			assertEquals(chain[k], shown(activity));
			// Showing again must reuse the same network in the same place, not add a second
			// banner. idle runs what the call posted.
			AdManager.getInstance().galtatoBannerShow();
			TestHost.idle();
			assertEquals(chain[k], shown(activity));
			AdManager.getInstance().galtatoBannerHide();
			assertEquals("", shown(activity));
			// Hiding the banner leaves the badge shown.
			assertTrue(banner(activity, FloatView.class).isShown());
		}
	}
}
