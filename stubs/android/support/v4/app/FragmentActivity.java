/*
 * A stand-in for the support library's android.support.v4.app.FragmentActivity, for this app's runs
 * under Robolectric: a platform Activity whose support fragment manager hands on to the platform one.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

	private FragmentManager supportFragmentManager;

	public FragmentManager getSupportFragmentManager() {
		if (supportFragmentManager == null) {
			// Wraps the platform manager, where the support library keeps its own.
			supportFragmentManager = new FragmentManager(getFragmentManager());
		}
		return supportFragmentManager;
	}
}
