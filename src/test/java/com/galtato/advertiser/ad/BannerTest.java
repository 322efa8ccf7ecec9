package com.galtato.advertiser.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.galtato.advertiser.TestHost;
import com.galtato.example.MainActivity;
import com.galtato.example.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	/** The banner of the given class that the host layout holds, or null. */
	static <T extends View> T banner(MainActivity activity, Class<T> type) {
		ViewGroup layout = activity.findViewById(R.id.galtatoAdLayout);
		for (int i = layout.getChildCount() - 1; i >= 0; i--) {
			if (type.isInstance(layout.getChildAt(i))) {
				return type.cast(layout.getChildAt(i));
			}
		}
		return null;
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
}
