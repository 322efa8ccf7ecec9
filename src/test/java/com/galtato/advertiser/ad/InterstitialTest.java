package com.galtato.advertiser.ad;

import static org.junit.Assert.assertEquals;

import com.galtato.advertiser.TestHost;

import java.util.Arrays;

import net.evlara.android.interstitial.Interstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

	/** The interstitial that shows (EvlaRa's is a window, the others dialogs) and the opens the host heard. */
	private static String shown(Recorder recorder) {
		return (Interstitial.showing ? "EvlaRa" : Recorder.lastAd()) + ", opened " + recorder.opened;
	}

	@Test
	public void hostShowsAdmobInterstitialAndHearsItOpen() {
		Recorder recorder = Recorder.init(TestHost.start("admob_intertitial_visible", "yes"));
		// Idling before the show lets the interstitial loads finish first.
		TestHost.idle();
		AdManager.getInstance().galtatoIntertitialShow();
		TestHost.idle();
		assertEquals("Admob interstitial, opened 1", shown(recorder));
	}

	/** Off or unable to fill, each network hands the interstitial to the next, until none is left. */
	@Test
	public void interstitialStepsDownTheChainToItsEnd() {
		// Key/value pairs, one network per pair, in chain order.
		String[] failing = { "admob_intertitial_visible", "no", "evlara_id", "nofill-e",
				"startapp_intertitial_visible", "no", "mobvista_intertitial_visible", "no",
				"mobilecore_intertitial_visible", "no", "waps_intertitial_visible", "no" };
		// Mobvista's interstitial is served through the Admob stand-in.
		String[] chain = { "EvlaRa, opened 1", "StartApp interstitial, opened 1", "Admob interstitial, opened 1",
				"MobileCore interstitial, opened 1", "Waps interstitial, opened 1", "null, opened 0" };
		for (int k = 0; k < chain.length; k++) {
			// copyOf(failing, 2k+2) turns off the first k+1 networks. For k = 0 only Admob is off
			// and EvlaRa shows. For k = 5 all six are off, nothing shows and nothing opens.
			Recorder recorder = Recorder.init(TestHost.start(Arrays.copyOf(failing, 2 * k + 2)));
			TestHost.idle();
			AdManager.getInstance().galtatoIntertitialShow();
			TestHost.idle();
			assertEquals(chain[k], shown(recorder));
		}
		// Admob unable to fill: its load failure, arriving after the show, steps the chain.
		Recorder recorder = Recorder.init(TestHost.start("admob_intertitial_id", "nofill-a"));
		// No idle between start and show, so Admob's load failure lands after the show.
		AdManager.getInstance().galtatoIntertitialShow();
		TestHost.idle();
		assertEquals("EvlaRa, opened 1", shown(recorder));
	}

	/** With no Admob interstitial to show (no id, or its load failed before the show), the show steps on. */
	@Test
	public void aShowWithNoAdmobInterstitialStepsTheChain() {
		// An empty id means nothing loads. "nofill-a" fails during the idle before the show.
		for (String id : new String[] { "", "nofill-a" }) {
			Recorder recorder = Recorder.init(TestHost.start("admob_intertitial_id", id));
			TestHost.idle();
			AdManager.getInstance().galtatoIntertitialShow();
			TestHost.idle();
			assertEquals("EvlaRa, opened 1", shown(recorder));
		}
	}
}
