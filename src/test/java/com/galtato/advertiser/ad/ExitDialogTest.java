/*
 * Robolectric tests for what Back does in the host when a push list is stored: it shows a popup
 * exit dialog instead of finishing. The tests read the dialog's text slots, tap its buttons and
 * check the rotation positions that RuiyouPre keeps. Each test seeds the list with
 * TestHost.storePush, starts the host with TestHost.start, then presses Back through pressBack.
 * The saved positions outlive an activity, so a later start carries on from where the earlier one
 * stopped.
 */
package com.galtato.advertiser.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtato.advertiser.TestHost;
import com.galtato.advertiser.util.RuiyouPre;
import com.galtato.example.MainActivity;
import com.galtato.example.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

	/**
	 * Returns the latest popup Robolectric recorded for the whole application, so a Back that
	 * shows no popup would yield an earlier one or null rather than failing here.
	 */
	private static PopupWindow pressBack(MainActivity activity) {
		activity.onBackPressed();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Casts the found view to TextView, so an id that is absent from the content view or is not a
	 * text view throws here instead of failing an assertion.
	 */
	private static String text(PopupWindow dialog, int id) {
		return ((TextView) dialog.getContentView().findViewById(id)).getText().toString();
	}

	@Test
	public void backShowsPinnedAppsFirstAndRotatesTheOthers() {
		// "top*" keeps the top-left slot on both presses, while the other slots take entries in
		// turn.
		TestHost.storePush("top*", "b+", "c+", "d", "e", "f");
		MainActivity activity = TestHost.start();
		RuiyouPre pre = RuiyouPre.getInstance(activity);

		PopupWindow dialog = pressBack(activity);
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertEquals("top", text(dialog, R.id.top_l_tv));
		assertEquals("b", text(dialog, R.id.top_r_tv));
		assertEquals("c", text(dialog, R.id.bottom_l_tv));
		// These positions are saved by this show and read by the next Back, which then shows "f"
		// and saves 3 and 0.
		assertEquals(4, pre.getExitFullPosition());
		assertEquals(1, pre.getBannerPosition());

		// Cancel only closes the dialog; the activity stays up, so the next Back has to open a new
		// dialog.
		dialog.getContentView().findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		dialog = pressBack(activity);
		assertEquals("top", text(dialog, R.id.top_l_tv));
		assertEquals("f", text(dialog, R.id.top_r_tv));
		assertEquals(3, pre.getExitFullPosition());
		assertEquals(0, pre.getBannerPosition());

		// the next start's first Back goes on from the positions that showing saved
		dialog.dismiss();
		// A new activity reads the same stored positions, so its first dialog shows "e" and saves
		// 2 and 1 instead of starting over from the first entry.
		dialog = pressBack(TestHost.start());
		pre = RuiyouPre.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("e", text(dialog, R.id.top_r_tv));
		assertEquals(2, pre.getExitFullPosition());
		assertEquals(1, pre.getBannerPosition());
	}

	@Test
	public void dialogButtonsExitOpenTheListAndIconsOpenTheMarket() {
		TestHost.storePush("top*", "b");
		MainActivity activity = TestHost.start();

		PopupWindow dialog = pressBack(activity);
		// The market intent carries "pkg.top" while the slot text is "top", so the entry's "*"
		// mark appears in neither.
		dialog.getContentView().findViewById(R.id.top_l_img).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=pkg.top", market.getDataString());

		// "more" both opens AdListActivity and dismisses the dialog, so the next Back has to show
		// a fresh dialog.
		dialog.getContentView().findViewById(R.id.more).performClick();
		assertEquals(AdListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(dialog.isShowing());

		dialog = pressBack(activity);
		// "yes" dismisses the dialog and finishes the activity.
		dialog.getContentView().findViewById(R.id.yes).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anIconTapThatNoAppOpensLeavesTheDialogUp() {
		TestHost.storePush("a");
		MainActivity activity = TestHost.start();
		// With checkActivities on, Robolectric refuses an intent that no activity resolves, so the
		// market tap fails and the dialog must stay up.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		PopupWindow dialog = pressBack(activity);
		dialog.getContentView().findViewById(R.id.top_l_img).performClick();
		assertTrue(dialog.isShowing());
	}

	@Test
	public void withNoListBackLeaves() {
		// With nothing stored, Back finishes at once and no dialog is shown.
		MainActivity activity = TestHost.start();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void positionsPastTheListWrapAndNoBannerHidesItsSlot() {
		TestHost.storePush("a", "b");
		// 99 is far past a two-entry list.
		RuiyouPre.getInstance(RuntimeEnvironment.getApplication()).saveExitFullPosition(99);
		MainActivity activity = TestHost.start();

		PopupWindow dialog = pressBack(activity);
		// a saved position past the list starts again from 0: a, b, a, b
		assertEquals("b", text(dialog, R.id.top_r_tv));
		// No banner entry exists here, so the middle image is GONE and a click on it starts
		// nothing.
		View banner = dialog.getContentView().findViewById(R.id.middle_img);
		assertEquals(View.GONE, banner.getVisibility());
		banner.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
