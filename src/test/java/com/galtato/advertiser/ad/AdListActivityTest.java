/*
 * Checks the app list screen against push replies stored by TestHost. Pinned apps must come first,
 * and a tap must open an app's download link. A tap that no app can handle must start nothing, and
 * a device without storage must only show a message. An empty or missing reply must close the
 * screen. Two nested classes build the storage-less device: one replaces Environment's external
 * directory and one overrides getFilesDir.
 */
package com.galtato.advertiser.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ListView;

import com.galtato.advertiser.TestHost;
import com.galtato.advertiser.model.PushModel;
import com.galtato.advertiser.util.RuiyouPre;
import com.galtato.example.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdListActivityTest {

	/** A device with no external storage. */
	@Implements(Environment.class)
	public static class NoExternalStorage {
		@Implementation
		protected static File getExternalStorageDirectory() {
			return null;
		}
	}

	/** ... and no internal files folder either. */
	public static class NoStorageAdListActivity extends AdListActivity {
		/**
		 * Overriding getFilesDir on the screen itself removes internal storage only for this
		 * activity.
		 */
		@Override
		public File getFilesDir() {
			return null;
		}
	}

	@Test
	public void listsPinnedAppsFirstAndATapOpensTheDownload() {
		// The asterisk pins t1 and t2; the stored package names are pkg.a, pkg.t1, pkg.b and
		// pkg.t2.
		TestHost.storePush("a", "t1*", "b", "t2*");
		AdListActivity activity = Robolectric.buildActivity(AdListActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.wallpaperlistview);

		// All four apps are listed, with the two pinned ones ahead of a, which was first in the
		// reply.
		assertEquals(4, list.getAdapter().getCount());
		assertTrue(((PushModel) list.getItemAtPosition(0)).isTop());
		assertTrue(((PushModel) list.getItemAtPosition(1)).isTop());
		assertEquals("a", ((PushModel) list.getItemAtPosition(2)).getWallpaperName());

		// Position 2 is app a, so the started intent must carry a's market download URL.
		list.performItemClick(null, 2, 2);
		assertEquals("market://details?id=pkg.a", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void aTapThatNoAppOpensIsIgnored() {
		TestHost.storePush("a");
		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
		// no activity resolves, and the screen is expected to absorb it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		AdListActivity activity = Robolectric.buildActivity(AdListActivity.class).setup().get();
		((ListView) activity.findViewById(R.id.wallpaperlistview)).performItemClick(null, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	@Config(shadows = NoExternalStorage.class)
	public void withNoStorageATapOnlyShowsTheMessage() {
		TestHost.storePush("a");
		// The screen is built from the subclass so that getFilesDir also returns null alongside
		// the shadowed external storage.
		AdListActivity activity = Robolectric.buildActivity(NoStorageAdListActivity.class).setup().get();
		((ListView) activity.findViewById(R.id.wallpaperlistview)).performItemClick(null, 0, 0);

		assertNull(shadowOf(activity).getNextStartedActivity());
		// Only the no-storage toast may come of the tap.
		assertEquals(activity.getString(R.string.wallpaperMarket_sdNoExsist), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyListFinishesTheScreen() {
		// reset clears RuiyouPre's statics, so the first build finds no stored reply at all.
		TestHost.reset();
		assertTrue(Robolectric.buildActivity(AdListActivity.class).setup().get().isFinishing());
		// the push server's reply when it has nothing for the app
		RuiyouPre.getInstance(RuntimeEnvironment.getApplication()).savePushMsg("{}");
		// "{}" has no app list, which must end the screen just as a missing reply does.
		assertTrue(Robolectric.buildActivity(AdListActivity.class).setup().get().isFinishing());
	}
}
