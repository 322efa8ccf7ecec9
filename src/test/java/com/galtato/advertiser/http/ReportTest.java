/*
 * Tests of the ad count reports sent through HttpServer. ReportRecorder shadows HttpServer so that
 * the host's reports are collected instead of sent. report sends a real AdvertiserInfoRequest for
 * an Admob banner to a local server and waits for its callback. The other tests then read what
 * RuiyouPre kept: an accepted reply stores a result of 1 and removes the kept data, and a refused
 * reply keeps the count and adds to it.
 */
package com.galtato.advertiser.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import com.galtato.advertiser.TestHost;
import com.galtato.advertiser.TestServer;
import com.galtato.advertiser.model.Advertiser;
import com.galtato.advertiser.util.ManagetUtil;
import com.galtato.advertiser.util.RuiyouPre;
import com.galtato.example.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	/** Keeps the reports handed to HttpServer instead of sending them. */
	@Implements(HttpServer.class)
	public static class ReportRecorder {
		/**
		 * Static, so each test that uses it clears it first.
		 */
		static final List<AdvertiserInfoRequest> reports = new ArrayList<AdvertiserInfoRequest>();

		@Implementation
		protected void excuteHttpRequest(Context context, BaseRequest request) {
			// Other request types are dropped, so only ad count reports are collected.
			if (request instanceof AdvertiserInfoRequest) {
				reports.add((AdvertiserInfoRequest) request);
			}
		}
	}

	/**
	 * HttpServer is an app class, so its package has to be instrumented for the shadow to take
	 * effect.
	 */
	@Test
	@Config(instrumentedPackages = "com.galtato.advertiser.http", shadows = ReportRecorder.class)
	public void aBannerShownAndTappedFromTheHostReportsItsRequestShowAndClick() {
		ReportRecorder.reports.clear();
		// Giving a banner id lets the Admob banner load and show during start.
		ViewGroup layout = TestHost.start("admob_banner_id", "test-admob-banner").findViewById(R.id.galtatoAdLayout);
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof AdView) {
				layout.getChildAt(i).performClick();
			}
		}

		List<Integer> commands = new ArrayList<Integer>();
		for (AdvertiserInfoRequest report : ReportRecorder.reports) {
			// Only Admob banner reports count; each must go to the count URL, and their commands
			// must arrive in the order load, show, click.
			if ("Admob".equals(report.getAdvertiser().getAd_name())
					&& "banner".equals(report.getAdvertiser().getAd_type())) {
				assertEquals(IRequest.URL_AD_TYPE_COUNT, report.URL);
				commands.add(report.CommandID);
			}
		}
		assertEquals(Arrays.asList(IRequest.COMMAND_AD_TYPE_LOAD_COUNT, IRequest.COMMAND_AD_TYPE_SHOW_COUNT,
				IRequest.COMMAND_AD_TYPE_CLICK_COUNT), commands);
	}

	/** Sends a report of an Admob banner to a server answering reply, and waits for the handling. */
	private static void report(int command, String reply) throws Exception {
		// All these reports are about an Admob banner, which fixes the "_Admob_banner" part of the
		// keys read afterwards.
		Advertiser ad = new Advertiser();
		ad.setAd_name("Admob");
		ad.setAd_type("banner");
		final AtomicBoolean done = new AtomicBoolean();
		// Port 0 lets the server pick a free port, and the request goes to its "/count" path.
		try (TestServer server = new TestServer(0, 200, reply)) {
			HttpServer.getInstance().excuteHttpRequest(RuntimeEnvironment.getApplication(),
					new AdvertiserInfoRequest(command, server.url("/count"), id -> done.set(true), ad));
			assertTrue(TestHost.waitFor(() -> done.get()));
			// Exactly one hit proves the request was sent once and not retried.
			assertEquals(1, server.hits.get());
		}
	}

	@Test
	public void anAcceptedReportRecordsSuccessAndDropsTheKeptCount() throws Exception {
		TestHost.reset();
		RuiyouPre pre = RuiyouPre.getInstance(RuntimeEnvironment.getApplication());
		String[] kinds = { "request", "show", "click" };
		int[] commands = { IRequest.COMMAND_AD_TYPE_LOAD_COUNT, IRequest.COMMAND_AD_TYPE_SHOW_COUNT,
				IRequest.COMMAND_AD_TYPE_CLICK_COUNT };
		for (int i = 0; i < 3; i++) {
			// Seeds kept data for each kind; the reply "1" is accepted, so the result becomes 1
			// and the kept data is removed.
			pre.saveString("key_advertiser_" + kinds[i] + "_data_Admob_banner", "{}");
			report(commands[i], "1");
			assertEquals(1, pre.getInt("key_advertiser_" + kinds[i] + "_result_Admob_banner", 0));
			assertNull(pre.getString("key_advertiser_" + kinds[i] + "_data_Admob_banner", null));
		}
	}

	@Test
	public void aRefusedReportKeepsTheCountAndAddsToIt() throws Exception {
		TestHost.reset();
		RuiyouPre pre = RuiyouPre.getInstance(RuntimeEnvironment.getApplication());
		// Two refused reports ("0") leave the kept request count at 2 and the stored result at 0.
		report(IRequest.COMMAND_AD_TYPE_LOAD_COUNT, "0");
		report(IRequest.COMMAND_AD_TYPE_LOAD_COUNT, "0");
		Advertiser kept = (Advertiser) ManagetUtil.JsonToObject(
				pre.getString("key_advertiser_request_data_Admob_banner", null), Advertiser.class);
		assertEquals(2, kept.getRequest_count());
		assertEquals(0, pre.getInt("key_advertiser_request_result_Admob_banner", 0));
	}
}
