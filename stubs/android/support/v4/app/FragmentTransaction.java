/*
 * A stand-in for the support library's android.support.v4.app.FragmentTransaction, for this app's runs
 * under Robolectric: it wraps a platform transaction, so the fragments really attach, create their
 * views and receive their results.
 */
package android.support.v4.app;

public class FragmentTransaction {

	private final android.app.FragmentTransaction platform;

	FragmentTransaction(android.app.FragmentTransaction platform) {
		this.platform = platform;
	}

	public FragmentTransaction replace(int containerViewId, Fragment fragment) {
		platform.replace(containerViewId, fragment);
		return this;
	}

	public int commit() {
		return platform.commit();
	}
}
