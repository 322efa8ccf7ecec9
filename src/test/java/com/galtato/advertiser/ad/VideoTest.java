/*
 * Tests of the video chain: LoopMe's interstitial first, then EvlaRa's video, then nothing. Each
 * case starts the host with online parameters, asks for a video and drains the main looper before
 * reading what was shown.
 */
package com.galtato.advertiser.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galtato.advertiser.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Test
	public void hostShowsLoopMeVideo() {
		TestHost.start();
		AdManager.getInstance().galtatoVedioShow();
		TestHost.idle();
		assertEquals("LoopMe interstitial", TestHost.shownAd());
	}

	/** LoopMe off at the show, or its load failing after it: EvlaRa plays; EvlaRa failing ends the chain. */
	@Test
	public void videoStepsToEvlaRaAndEnds() {
		TestHost.start("loopme_intertitial_visible", "no");
		AdManager.getInstance().galtatoVedioShow();
		TestHost.idle();
		assertEquals("EvlaRa video", TestHost.shownAd());

		// The "nofill-video" id makes LoopMe's load fail after the show, and that failure moves
		// the request on to EvlaRa.
		Recorder.init(TestHost.start("loopme_intertitial_id", "nofill-video"));
		AdManager.getInstance().galtatoVedioShow();
		TestHost.idle();
		assertEquals("EvlaRa video", TestHost.shownAd());

		// With LoopMe off and EvlaRa failing to fill, the chain ends and nothing is shown.
		TestHost.start("loopme_intertitial_visible", "no", "evlara_id", "nofill-evlara");
		AdManager.getInstance().galtatoVedioShow();
		TestHost.idle();
		assertNull(TestHost.shownAd());
	}
}
