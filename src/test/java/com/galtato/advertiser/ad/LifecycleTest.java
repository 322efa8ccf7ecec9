/*
 * Checks that each host base activity passes its lifecycle on to the ad SDKs. The hosts are the
 * example MainActivity and minimal Cocos2d-x and libGDX subclasses. Shadows replace the SDK
 * lifecycle methods with appends to the shared heard buffer, so a test compares the order of calls
 * as one string. start resets the test host, applies online parameters, clears heard and builds
 * the activity up to resumed. libGDX graphics are shadowed and its natives loading is turned off
 * so the libGDX host can start in a plain JVM.
 */
package com.galtato.advertiser.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.galtato.advertiser.TestHost;
import com.galtato.example.MainActivity;
import com.startapp.android.publish.StartAppAd;
import com.tapjoy.TapjoyConnect;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

import net.evlara.android.video.VideoAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The base activities' lifecycle, as Tapjoy, MobclickAgent and (through AdManager) StartApp and EvlaRa hear it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.badlogic.gdx.backends.android", "com.tapjoy", "com.umeng.analytics",
		"com.startapp.android.publish", "net.evlara.android.video" }, shadows = { ShadowGdxAndroidGraphics.class,
				LifecycleTest.Tapjoy.class, LifecycleTest.Mobclick.class, LifecycleTest.StartApp.class,
				LifecycleTest.EvlaRaVideo.class })
public class LifecycleTest {
	// Static and shared by every shadow, so start must clear it before each run or earlier calls
	// would show up in the string.
	static final StringBuilder heard = new StringBuilder();

	static {
		// Must be set before any libGDX class tries to load native libraries, which a JVM test
		// cannot load.
		GdxNativesLoader.disableNativesLoading = true;
	}

	// Instance methods, so a call is recorded only when the code under test holds a TapjoyConnect
	// object.
	@Implements(TapjoyConnect.class)
	public static class Tapjoy {
		@Implementation
		protected void appResume() {
			heard.append("Tapjoy resume, ");
		}

		@Implementation
		protected void appPause() {
			heard.append("Tapjoy pause, ");
		}
	}

	// MobclickAgent's hooks are static, so they are shadowed as static methods.
	@Implements(MobclickAgent.class)
	public static class Mobclick {
		@Implementation
		protected static void onResume(Context context) {
			heard.append("Mobclick resume, ");
		}

		@Implementation
		protected static void onPause(Context context) {
			heard.append("Mobclick pause, ");
		}
	}

	/** Where AdManager's resume and pause reach a network. */
	@Implements(StartAppAd.class)
	public static class StartApp {
		@Implementation
		protected void onResume() {
			heard.append("StartApp resume, ");
		}

		@Implementation
		protected void onPause() {
			heard.append("StartApp pause, ");
		}
	}

	/** Where AdManager's destroy reaches a network. */
	@Implements(VideoAdManager.class)
	public static class EvlaRaVideo {
		@Implementation
		protected void onDestroy() {
			heard.append("EvlaRa destroy, ");
		}
	}

	// Smallest Cocos2d-x host: no parent view, init with null callbacks, and exitApp simply
	// finishes.
	public static class Cocos2dxHost extends EndDialogCocos2dxActivity {
		@Override
		public View getParentView() {
			return null;
		}

		@Override
		public void galtatoSDKInit() {
			AdManager.getInstance().galtatoSdkInit(this, null, null);
		}

		@Override
		public void exitApp() {
			finish();
		}
	}

	// The libGDX host must call initialize in onCreate to build the backend; an empty
	// ApplicationAdapter is enough because the graphics shadow avoids GL.
	public static class LibgdxHost extends EndDialogLibgdxActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			initialize(new ApplicationAdapter() {
			});
		}

		@Override
		public View getParentView() {
			return null;
		}

		@Override
		public void galtatoSDKInit() {
			AdManager.getInstance().galtatoSdkInit(this, null, null);
		}

		@Override
		public void exitApp() {
			finish();
		}
	}

	/** Starts the host with these online parameters, counting what its start was heard doing. */
	private static ActivityController<? extends Activity> start(Class<? extends Activity> host, String... params) {
		// Order matters: reset, then the parameters, then clearing heard, so the buffer holds only
		// what this start does.
		TestHost.reset();
		TestHost.config(params);
		heard.setLength(0);
		// setup() drives create, start and resume, so the resume entries are already in heard when
		// this returns.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(host).setup();
		// Runs the work the start posted to the main looper, so init has finished before the
		// lifecycle is driven further.
		TestHost.idle();
		return controller;
	}

	@Test
	public void eachBaseActivityForwardsItsLifecycle() {
		for (Class<? extends Activity> host : Arrays.asList(MainActivity.class, Cocos2dxHost.class, LibgdxHost.class)) {
			// The expected string shows stop adding nothing, and destroy reaching only EvlaRa's
			// video manager.
			start(host).pause().stop().destroy();
			assertEquals(host.getSimpleName(), "Tapjoy resume, Mobclick resume, StartApp resume, "
					+ "Tapjoy pause, Mobclick pause, StartApp pause, EvlaRa destroy, ", heard.toString());
		}
	}

	/** Tapjoy hears resume and pause only once a connect was asked for, and while there is a network. */
	@Test
	public void tapjoyHearsTheLifecycleOnlyWhenConnectedAndOnline() {
		// With tapjoy_visible "no", Tapjoy is never connected, so its entries are missing from
		// both resume and pause.
		start(MainActivity.class, "tapjoy_visible", "no").pause();
		assertEquals("Mobclick resume, StartApp resume, Mobclick pause, StartApp pause, ", heard.toString());

		ActivityController<? extends Activity> controller = start(MainActivity.class);
		// Taking the network away after Tapjoy has connected still keeps Tapjoy out of the later
		// pause and resume.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Drops what the start recorded, so only the pause and resume below are compared.
		heard.setLength(0);
		controller.pause().resume();
		assertEquals("Mobclick pause, StartApp pause, Mobclick resume, StartApp resume, ", heard.toString());
	}
}
