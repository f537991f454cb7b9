/*
 * Starts the game once, as Android would, and checks three things: the manifest's application is
 * CmgameApplication, the content frame holds the Cocos2dxGLSurfaceView, and the launcher label
 * equals the app_name string.
 */
package com.talnera.NMDef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import com.calsario.NMDef.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game as Android would: the application from the manifest, then the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class NMDefStartTest {

	@Test
	public void startsTheGame() {
		NMDef activity = Robolectric.buildActivity(NMDef.class).setup().get();
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof CmgameApplication);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Cocos2dxActivity sets the view returned by onCreateView as its content, so that view is
		// the content frame's first child.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
	}
}
