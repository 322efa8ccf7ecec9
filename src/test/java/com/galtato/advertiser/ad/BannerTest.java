package com.galtato.advertiser.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galtato.example.MainActivity;
import com.galtato.example.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	@Test
	public void hostShowsAdmobBannerInItsLayoutAndHidesIt() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup layout = activity.findViewById(R.id.galtatoAdLayout);
		AdView banner = null;
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof AdView) {
				banner = (AdView) layout.getChildAt(i);
			}
		}
		assertNotNull(banner);
		assertEquals(View.VISIBLE, banner.getVisibility());

		AdManager.getInstance().galtatoBannerHide();
		assertEquals(View.GONE, banner.getVisibility());
	}
}
