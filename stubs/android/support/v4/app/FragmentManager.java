/*
 * A stand-in for the support library's android.support.v4.app.FragmentManager (obfuscated names as the
 * app calls them), for this app's runs under Robolectric: it wraps the activity's platform manager.
 */
package android.support.v4.app;

public class FragmentManager {

	final android.app.FragmentManager platform;

	FragmentManager(android.app.FragmentManager platform) {
		this.platform = platform;
	}

	/** beginTransaction */
	public FragmentTransaction a() {
		return new FragmentTransaction(platform.beginTransaction());
	}
}
