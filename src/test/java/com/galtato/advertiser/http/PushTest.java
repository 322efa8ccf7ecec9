/*
 * Tests of the push list that the host fetches when it starts. The host posts its market and app
 * name, and the reply is stored through RuiyouPre. A local TestServer answers the request, and
 * TestHost.waitFor polls for the background request to be handled. Stored entries whose package is
 * marked installed are left out of the list RuiyouPre returns.
 */
package com.galtato.advertiser.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.galtato.advertiser.TestHost;
import com.galtato.advertiser.TestServer;
import com.galtato.advertiser.util.RuiyouPre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * One entry, "pkg.a"; the test expects the whole reply to be stored unchanged.
	 */
	private static final String REPLY = "{\"wallpaperModelList\":[{\"wallpaperPackageName\":\"pkg.a\"}]}";

	@Test
	public void hostStartPostsItsAppNameAndStoresTheReply() throws Exception {
		// Starts from MsgUpdate false, so pre.isUpdate turning true below marks this start's reply
		// as handled.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("MsgUpdate", false).commit();
		// The server listens on the proxy port so the host's request reaches it.
		try (TestServer server = new TestServer(TestServer.proxyPort(), 200, REPLY)) {
			TestHost.start();
			final RuiyouPre pre = RuiyouPre.getInstance(RuntimeEnvironment.getApplication());
			assertTrue(TestHost.waitFor(() -> pre.isUpdate()));

			assertEquals("{\"MarketID\":\"GM\",\"AppName\":\"ExampleGame\"}", server.lastBody);
			assertEquals(REPLY, pre.getPushMsg());
			assertEquals("pkg.a", pre.getPushModelList().get(0).getWallpaperPackageName());
		}
	}

	@Test
	public void serverErrorStoresNothing() throws Exception {
		try (TestServer server = new TestServer(TestServer.proxyPort(), 500, REPLY)) {
			TestHost.start();
			assertTrue(TestHost.waitFor(() -> server.hits.get() > 0));
			// The condition is never true, so this just waits out the full timeout, giving the
			// failed reply time to be handled before checking that nothing was stored.
			TestHost.waitFor(() -> false);
			assertEquals("", RuiyouPre.getInstance(RuntimeEnvironment.getApplication()).getPushMsg());
		}
	}

	@Test
	public void installedAppsAreLeftOutOfTheList() {
		TestHost.storePush("a", "b", "c");
		RuiyouPre pre = RuiyouPre.getInstance(RuntimeEnvironment.getApplication());
		// Marking "pkg.b" installed removes it from the list, leaving two of the three entries.
		pre.saveIntoInstalledList("pkg.b");
		assertEquals(2, pre.getPushModelList().size());
		assertFalse(pre.getPushModelList().toString().contains("pkg.b"));
	}
}
