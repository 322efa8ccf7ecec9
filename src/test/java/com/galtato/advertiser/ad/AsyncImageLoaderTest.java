/*
 * Checks AsyncImageLoader's three sources: the network, then the memory cache, then the copy saved
 * on disk. load mimics a screen, taking the immediate return on a hit and waiting for the callback
 * on a miss. A local TestServer counts fetches. A closed port checks that a failed fetch yields
 * the app_default placeholder.
 */
package com.galtato.advertiser.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.galtato.advertiser.TestHost;
import com.galtato.advertiser.TestServer;
import com.galtato.advertiser.util.ToolUtils;
import com.galtato.example.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsyncImageLoaderTest {

	/** Loads url as a screen does: null at once on a miss, the image later through the callback. */
	private static Drawable load(String url, boolean cached) {
		// Holds the drawable that the callback delivers so that the wait condition can see it.
		final AtomicReference<Drawable> loaded = new AtomicReference<Drawable>();
		Drawable now = AsyncImageLoader.getImgInstance(RuntimeEnvironment.getApplication())
				.loadDrawable(url, (drawable, imageUrl) -> loaded.set(drawable));
		// On an expected hit, the drawable returned at once is the answer and no callback is
		// awaited.
		if (cached) {
			return now;
		}
		// A miss must return null right away and deliver the image only through the callback.
		assertNull(now);
		assertTrue(TestHost.waitFor(() -> loaded.get() != null));
		return loaded.get();
	}

	@Test
	public void imageIsFetchedOnceThenServedFromMemoryAndDisk() throws Exception {
		TestHost.reset();
		Context context = RuntimeEnvironment.getApplication();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Encodes a blank 8x8 ARGB bitmap as PNG to serve as the image bytes.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// Port 0 lets the server take any free port, and url() reads back the port it got.
		try (TestServer server = new TestServer(0, 200, png.toByteArray())) {
			String url = server.url("/images/icon.png");
			Drawable fetched = load(url, false);
			// The fetched file is saved in ToolUtils' folder under the URL's last path segment,
			// here icon.png.
			assertTrue(new File(ToolUtils.getFilePath(context) + "icon.png").exists());
			// The second call must be answered from memory with the same drawable, without a
			// callback.
			assertEquals(fetched, load(url, true));

			// Clearing the loader's statics empties the memory cache but leaves the file, so the
			// next load is a miss that the disk copy must serve.
			TestHost.reset();
			assertNotNull(load(url, false));
			// One server hit over three loads shows that neither the memory hit nor the disk load
			// went to the network.
			assertEquals(1, server.hits.get());
		}
	}

	@Test
	public void aFailedFetchGivesThePlaceholder() throws Exception {
		TestHost.reset();
		// Nothing listens on port 1, so the connection fails and the callback must still deliver a
		// drawable.
		Drawable placeholder = load("http://127.0.0.1:1/missing.png", false);
		// Robolectric records the resource a drawable was made from, which identifies the
		// placeholder.
		assertEquals(R.drawable.app_default, shadowOf(placeholder).getCreatedFromResId());
	}
}
