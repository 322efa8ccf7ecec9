/*
 * Tests of the offers wall chain and the points calls that follow the network that wall reached.
 * The first network is Tapjoy once it is connected, then EvlaRa, then Waps, which is the end of
 * the chain. heard clears the recorder, runs the calls and drains the main looper, then returns
 * the text the host's OffersWallCallBack received, or null. Recorder.init reruns galtatoSdkInit on
 * the running host, which is how the tests change parameters mid-test.
 */
package com.galtato.advertiser.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galtato.advertiser.TestHost;
import com.galtato.example.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OffersWallTest {
	private final AdManager ads = AdManager.getInstance();

	/** What the host's OffersWallCallBack heard from these calls, or null. */
	private static String heard(Recorder recorder, Runnable calls) {
		// Cleared first, so a null result means no callback came from these calls.
		recorder.points = null;
		calls.run();
		TestHost.idle();
		return recorder.points;
	}

	@Test
	public void hostOpensTapjoyWallOnceConnected() {
		TestHost.start();
		// The connect finished during start, so the show reaches Tapjoy's wall.
		ads.galtatoOffersWallShow();
		TestHost.idle();
		assertEquals("Tapjoy offers", TestHost.shownAd());
	}

	/** Tapjoy off or not connected: EvlaRa's wall; a later init with Tapjoy off steps to Waps', the end. */
	@Test
	public void offersWallStepsDownTheChainToItsEnd() {
		TestHost.start("tapjoy_visible", "no");
		ads.galtatoOffersWallShow();
		assertEquals("EvlaRa offers", TestHost.shownAd());
		// With the "nofill-t" id Tapjoy does not connect, so the show goes to EvlaRa.
		MainActivity activity = TestHost.start("tapjoy_id", "nofill-t");
		ads.galtatoOffersWallShow();
		assertEquals("EvlaRa offers", TestHost.shownAd());
		TestHost.config("tapjoy_visible", "no");
		Recorder.init(activity);
		assertEquals("Waps offers", TestHost.shownAd());
		// A further init adds no dialog: once Waps has been reached there is nothing left to step
		// to.
		int shown = ShadowDialog.getShownDialogs().size();
		Recorder.init(activity);
		TestHost.idle();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void pointsActOnTapjoyAndTheHostHearsTheTotal() {
		Recorder recorder = Recorder.init(TestHost.start());
		TestHost.idle();
		// No wall has been shown yet, so none of these point calls reach the callback.
		assertNull(heard(recorder, () -> {
			ads.galtatoAwardPoints(5);
			ads.galtatoSpentsPoints(1);
			ads.galtatoGetPoints();
		}));
		ads.galtatoOffersWallShow();
		// Tapjoy tallies the points: 5 awarded, then 2 spent, leaves 3; spending 9 out of 3 sends
		// the error text and a total of 0.
		assertEquals("Tap Points 5", heard(recorder, () -> ads.galtatoAwardPoints(5)));
		assertEquals("Tap Points 3", heard(recorder, () -> ads.galtatoSpentsPoints(2)));
		assertEquals("Tap Points 3", heard(recorder, ads::galtatoGetPoints));
		assertEquals("Balance too low: 3 Tap Points, spending 9 0", heard(recorder, () -> ads.galtatoSpentsPoints(9)));
	}

	/** Points follow the wall the chain reached: EvlaRa's balance, then Waps'. */
	@Test
	public void pointsFollowTheChain() {
		MainActivity activity = TestHost.start("tapjoy_id", "nofill-t");
		Recorder recorder = Recorder.init(activity);
		TestHost.idle();
		ads.galtatoOffersWallShow();
		// EvlaRa's balance is reported with an empty currency name, hence the leading space; 4
		// awarded minus 3 spent gives 1.
		assertEquals(" 4", heard(recorder, () -> ads.galtatoAwardPoints(4)));
		assertEquals(" 1", heard(recorder, () -> ads.galtatoSpentsPoints(3)));
		assertEquals(" 1", heard(recorder, ads::galtatoGetPoints));
		// With Tapjoy off, the next init moves points on to Waps, whose callback names its
		// currency.
		TestHost.config("tapjoy_visible", "no");
		recorder = Recorder.init(activity);
		assertEquals("Waps Points 2", heard(recorder, () -> ads.galtatoAwardPoints(2)));
	}
}
