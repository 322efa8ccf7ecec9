/*
 * Tests of what galtatoSdkInit sets up through the host's start. They check which networks hold an
 * instance or can fill, according to the online parameters and whether the device has a network.
 * With no active network, init sets up nothing, and no banner, interstitial, video or offers wall
 * show reaches an ad or the host's callbacks.
 */
package com.galtato.advertiser.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.waps.AppConnect;

import com.galtato.advertiser.TestHost;
import com.galtato.example.MainActivity;
import com.startapp.android.publish.StartAppSDK;
import com.tapjoy.TapjoyConnect;

import net.evlara.android.interstitial.Interstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

	@Test
	public void hostInitSetsUpTheNetworks() {
		MainActivity activity = TestHost.start();
		// Each check probes one network: the Tapjoy and Waps instances exist, and EvlaRa and
		// StartApp report that they can fill.
		assertNotNull(TapjoyConnect.getTapjoyConnectInstance());
		assertNotNull(AppConnect.getInstance(activity));
		assertTrue(net.evlara.android.AdManager.fills(activity));
		assertTrue(StartAppSDK.fills());
	}

	/** tapjoy_visible, waps_visible, evlara_visible: empty or "no" keeps the network off, any other value not. */
	@Test
	public void tapjoyWapsEvlaRaStayOffWhenEmptyOrNo() {
		// "on" is neither empty nor "no", so EvlaRa stays on, while the empty and "no" values keep
		// Tapjoy and Waps off.
		MainActivity activity = TestHost.start("tapjoy_visible", "", "waps_visible", "no", "evlara_visible", "on");
		assertNull(TapjoyConnect.getTapjoyConnectInstance());
		assertNull(AppConnect.getInstance(activity));
		assertTrue(net.evlara.android.AdManager.fills(activity));
	}

	/** With no network, init sets none up and no show reaches a network. */
	@Test
	public void withNoNetworkNothingIsSetUpOrShown() {
		// The network is removed before start, so the init that runs during start already sees
		// none.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity activity = TestHost.start();
		Recorder recorder = Recorder.init(activity);
		assertNull(TapjoyConnect.getTapjoyConnectInstance());
		assertNull(AppConnect.getInstance(activity));
		assertFalse(net.evlara.android.AdManager.fills(activity));
		AdManager ads = AdManager.getInstance();
		ads.galtatoBannerShow();
		ads.galtatoIntertitialShow();
		ads.galtatoVedioShow();
		ads.galtatoOffersWallShow();
		TestHost.idle();
		// An empty banner text, no dialog, no EvlaRa window and a zero open count together show
		// that none of the four shows reached a network.
		assertEquals("", BannerTest.shown(activity));
		assertNull(Recorder.lastAd());
		assertFalse(Interstitial.showing);
		assertEquals(0, recorder.opened);
	}
}
