/*
 * A stand-in for the support library's android.support.v4.app.FragmentManager, for this app's runs
 * under Robolectric: it wraps the activity's platform manager.
 */
package android.support.v4.app;

public class FragmentManager {

	final android.app.FragmentManager platform;

	FragmentManager(android.app.FragmentManager platform) {
		this.platform = platform;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(platform.beginTransaction());
	}
}
