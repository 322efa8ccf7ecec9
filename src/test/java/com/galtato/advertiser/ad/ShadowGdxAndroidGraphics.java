package com.galtato.advertiser.ad;

import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** libGDX's graphics with no GL (none in a JVM): a plain view, and nothing to pause, resume or destroy. */
@Implements(AndroidGraphics.class)
public class ShadowGdxAndroidGraphics {

	@Implementation
	protected View createGLSurfaceView(AndroidApplicationBase application, ResolutionStrategy strategy) {
		// A plain view gives the activity content without creating a GL context.
		return new View(application.getContext());
	}

	/**
	 * Empty, like the methods below, so LibgdxHost's pause, resume and destroy never reach GL.
	 */
	@Implementation
	protected void onPauseGLSurfaceView() {
	}

	@Implementation
	protected void onResumeGLSurfaceView() {
	}

	@Implementation
	protected void pause() {
	}

	@Implementation
	protected void resume() {
	}

	@Implementation
	protected void destroy() {
	}
}
