/*
 * Tests AdInterstitialView on ads built here, checking three things: the size the ad is laid out
 * at, the animation that setAnimType picks, and what a click does. Each test writes a blank PNG of
 * the wanted size into FileCache under a made-up URL, then builds the view from a JSON ad that
 * names that URL. One shared listener appends every callback, in order, to calls, so a test can
 * compare the whole sequence as one string. The manifest helper edits the app's meta-data through
 * Robolectric to steer the animation fallback.
 */
package net.evlara.android.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.io.OutputStream;

import net.evlara.android.interstitial.resource.FileCache;
import net.evlara.android.interstitial.resource.InterstitialStrings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The view's rules, on ads of the test's own: an image of the given size in the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-port-mdpi")
public class AdInterstitialViewTest {

    /**
     * Each callback adds its word and a space, so "shown click closed " means exactly those three,
     * in that order.
     */
    private final StringBuilder calls = new StringBuilder();
    private final InterstitialListener listener = new InterstitialListener() {
        public void showSuccess() {
            calls.append("shown ");
        }

        public void showFailed() {
            calls.append("failed ");
        }

        public void onAdClosed() {
            calls.append("closed ");
        }

        public void onAdClick() {
            calls.append("click ");
        }
    };

    /** A view made ready to show (no animations), as Interstitial makes it. */
    private AdInterstitialView view(Activity activity, int displayType, int width, int height,
                                    String packageName, String clickUrl) throws Exception {
        // The size is part of the URL, so each image size gets its own cache entry; a later call
        // with the same size writes over it.
        String url = "test://ad" + width + "x" + height + ".png";
        try (OutputStream out = new FileOutputStream(FileCache.getFile(activity, url))) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JSONObject ad = new JSONObject().put("imageUrl", url).put("displayType", displayType)
                .put("closeDelay", 1000).put("packageName", packageName).put("clickUrl", clickUrl);
        AdInterstitialView view = new AdInterstitialView(activity, ad, listener);
        // Type 0 is the no-animation case that animation() reports as 0, so nothing scales or
        // fades the ad during a test.
        view.setAnimType(0);
        view.createViews();
        return view;
    }

    private String shownSize(Activity activity, int displayType, int width, int height) throws Exception {
        AdInterstitialView view = view(activity, displayType, width, height, "", "");
        view.show();
        // These are the layout params show() gave the ad view, formatted as width "x" height, for
        // example "192x256".
        ViewGroup.LayoutParams params = view.adView.getLayoutParams();
        return params.width + "x" + params.height;
    }

    /** The animation setAnimType chose, as startAnimation plays it: 2 scales, 1 fades, 0 none. */
    private static int animation(AdInterstitialView view, int animType) {
        // Alpha and scale are reset to 1 first, so a change left by an earlier call is not read as
        // this animation's.
        view.adView.setAlpha(1f);
        view.adView.setScaleX(1f);
        view.setAnimType(animType);
        view.startAnimation();
        // Scale is tested before alpha, so a view that is both scaled and faded reports 2.
        return view.adView.getScaleX() < 1 ? 2 : view.adView.getAlpha() < 1 ? 1 : 0;
    }

    private static ApplicationInfo manifest(Activity activity) {
        // Changing metaData on the returned object changes what the package manager reports for
        // this app.
        return shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
    }

    @Test
    public void sizeFollowsDisplayTypeAndOrientation() throws Exception {
        // Worked numbers: 0.8*320 = 256 tall and 256*300/400 = 192 wide; 256*800/400 = 512 is over
        // 0.85*470 = 399.5, so the width is 399; 0.8*470 = 376 tall and 376*200/400 = 188 wide.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // screen 320x470. Portrait ad: height 80% of the width, width by the image's ratio...
        assertEquals("192x256", shownSize(activity, 1, 300, 400));
        // ...at most 85% of the screen height
        assertEquals("399x256", shownSize(activity, 1, 800, 400));
        // square ad: height 80% of the screen height, width by the ratio
        assertEquals("188x376", shownSize(activity, 0, 200, 400));

        // The "+" adds landscape to the current qualifiers; a new activity is built because the
        // old one keeps the portrait configuration.
        RuntimeEnvironment.setQualifiers("+land");
        // Worked numbers: 0.8*320 = 256 tall, and 256*5/6 = 213.3 rounds down to 213 wide.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // screen 470x320: a portrait ad is 80% of the height tall and 5/6 of that wide, whatever its ratio
        assertEquals("213x256", shownSize(activity, 1, 300, 400));
    }

    @Test
    public void animTypeKeepsZeroToTwoAndReadsManifestOtherwise() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manifest names type 1, so the inputs -1 and 3, which are out of range, fall back to
        // it, while 0 and 2 are used as given.
        manifest(activity).metaData.putInt(InterstitialStrings.animTypeMetaKey(), 1);
        AdInterstitialView view = view(activity, 0, 300, 300, "", "");

        assertEquals(0, animation(view, 0));
        assertEquals(2, animation(view, 2));
        assertEquals(1, animation(view, -1));
        assertEquals(1, animation(view, 3));
    }

    @Test
    public void animTypeFallsBackToTwo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInterstitialView view = view(activity, 0, 300, 300, "", "");

        assertEquals(2, animation(view, 3)); // the manifest names no type
        manifest(activity).metaData.putInt(InterstitialStrings.animTypeMetaKey(), 5);
        assertEquals(2, animation(view, 3)); // it names one out of range
        // A null bundle tests an application with no meta-data at all, not just one missing the
        // key.
        manifest(activity).metaData = null;
        assertEquals(2, animation(view, 3)); // it has no meta-data
    }

    @Test
    public void clickOnAdNamingPackageTracksAndInstallsUnlessItHasClickUrl() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInterstitialView view = view(activity, 0, 300, 300, "com.example.game", "");
        view.show();
        view.adView.performClick();

        assertEquals("market://details?id=com.example.game",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The view logs the tracking under the tag "EvlaRa".
        assertTrue(ShadowLog.getLogsForTag("EvlaRa").stream().anyMatch(log -> log.msg.startsWith("track event 1")));
        assertNull(view.container);
        assertEquals("shown click closed ", calls.toString());

        view = view(activity, 0, 300, 300, "com.example.game", "https://example.com/click");
        view.show();
        view.adView.performClick();
        // getNextStartedActivity takes intents off a queue, and the market intent was taken above,
        // so null means the second click started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(view.container);
    }
}
