/*
 * A stand-in for the location SDK's listener (obfuscated com.tencent.b.a.d, its
 * TencentLocationListener), for this app's runs under Robolectric.
 */
package com.tencent.b.a;

public interface d {

	/** onLocationChanged: error 0 with the fix, or a non-zero error and no fix. */
	void a(c location, int error, String reason);

	/** onStatusUpdate */
	void a(String name, int status, String desc);
}
