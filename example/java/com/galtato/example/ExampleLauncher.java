/*
 * Runs the example host twice under Robolectric and prints what a user would see. The first start
 * waits until the push reply is stored. The second start reads that reply, and after a fixed wait
 * the launcher lists the children of galtatoAdLayout. It then presses Back and lists the six slots
 * of the exit popup. describe, words and picture walk a view's subtree depth-first, and waitFor
 * advances the main looper's clock together with real time so that background threads can finish.
 */
package com.galtato.example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtato.advertiser.util.RuiyouPre;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the example host in Robolectric, as a user's first and second start, against the push
 * server's replacement, and prints what the user sees. Run by example/start; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleLauncher {

	@Test
	public void start() {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		// RuiyouPre is taken from the first activity's context and stays readable after that
		// activity is destroyed, because the wait below reads it.
		final RuiyouPre pre = RuiyouPre.getInstance(first.get());
		// The first start fetches the push reply off the main thread, and only its stored copy
		// lets the second start show anything from it.
		waitFor(() -> !pre.getPushMsg().isEmpty());
		System.out.println("== push server answered: " + pre.getPushModelList().size() + " apps");
		// The first activity is torn down before the second is built, so the second behaves like a
		// fresh start that finds the reply already saved.
		first.pause().stop().destroy();

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A condition that is never true makes waitFor run all 50 rounds, which is 5 s of looper
		// time plus 5 s of real sleep, so that image loads can land.
		waitFor(() -> false);
		System.out.println("== galtatoAdLayout holds:");
		ViewGroup layout = activity.findViewById(R.id.galtatoAdLayout);
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			System.out.println("  " + child.getClass().getSimpleName() + " " + describe(child));
		}

		activity.onBackPressed();
		waitFor(() -> false);
		// Robolectric records each PopupWindow the application shows, and the latest one is taken
		// as the exit dialog.
		PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		System.out.println("== Back pressed; exit dialog showing: " + (dialog != null && dialog.isShowing()));
		if (dialog != null) {
			View content = dialog.getContentView();
			// Each slot's views are found by name, as slot plus "_img" and slot plus "_tv", for
			// example "top_l_img" and "top_l_tv".
			for (String slot : new String[] { "top_l", "top_r", "middle", "bottom_l", "bottom_m", "bottom_r" }) {
				View img = content.findViewById(id(slot + "_img"));
				View tv = content.findViewById(id(slot + "_tv"));
				// A slot without a text view prints only its picture description.
				System.out.println("  " + slot + ": " + (tv != null ? ((TextView) tv).getText() + ", " : "")
						+ describe(img));
			}
		}
		System.out.println("== finishing after Back: " + activity.isFinishing());
	}

	/**
	 * Looks the id up by name in the running package; getIdentifier gives 0 when no such id
	 * exists.
	 */
	private static int id(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
				RuntimeEnvironment.getApplication().getPackageName());
	}

	/** Visibility, the words a view shows and the colour at the centre of its picture. */
	private static String describe(View view) {
		StringBuilder text = new StringBuilder(view.getVisibility() == View.VISIBLE ? "visible" : "hidden");
		words(view, text);
		picture(view, text);
		return text.toString();
	}

	/** The colour at the centre of the first picture in view, as a user sees it. */
	private static boolean picture(View view, StringBuilder out) {
		Drawable picture = view.getBackground();
		// isShown is false when this view or any ancestor is not visible, so a picture hidden
		// higher up is skipped and the search goes on into the children.
		if (view.isShown() && picture instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) picture).getBitmap();
			// Masking with 0xffffff drops the alpha byte, so the pixel 0xff336699 prints as
			// #336699; the centre of an 8x8 bitmap is (4, 4).
			out.append(String.format(" picture #%06x %dx%d",
					bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xffffff,
					bitmap.getWidth(), bitmap.getHeight()));
			return true;
		}
		// For a view that is not a ViewGroup the loop condition fails at once, so leaf views
		// without a picture return false.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			// The first picture found in depth-first order ends the search, so later siblings are
			// not described.
			if (picture(((ViewGroup) view).getChildAt(i), out)) {
				return true;
			}
		}
		return false;
	}

	private static void words(View view, StringBuilder out) {
		// A hidden TextView adds nothing. A ViewGroup is still walked, but its TextViews pass
		// isShown only if the group itself is shown.
		if (view instanceof TextView && view.isShown()) {
			out.append(" \"").append(((TextView) view).getText()).append('"');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				words(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Runs the main looper, and the clock, until done or 5 s have passed. */
	private static void waitFor(BooleanSupplier done) {
		// There are at most 50 rounds. Each advances the looper clock by 100 ms, running delayed
		// messages, and sleeps 100 ms of real time for background threads.
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// An interrupt ends the wait at once, without the final idle.
				return;
			}
		}
		// Runs whatever is still due at the current clock, including messages posted by threads
		// that finished in the last sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
