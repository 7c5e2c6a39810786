/*
 * A stand-in for the support library's android.support.v4.app.Fragment, for this app's runs under
 * Robolectric: the platform fragment (android.app.Fragment) under the support name.
 */
package android.support.v4.app;

/**
 * Unlike the support Fragment, this one extends the platform Fragment.
 */
public class Fragment extends android.app.Fragment {
}
