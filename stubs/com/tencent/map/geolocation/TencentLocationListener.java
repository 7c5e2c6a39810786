/*
 * A stand-in for the location SDK's listener (com.tencent.map.geolocation.TencentLocationListener),
 * for this app's runs under Robolectric.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

	/** Error 0 with the fix, or a non-zero error and no fix. */
	void onLocationChanged(TencentLocation location, int error, String reason);

	void onStatusUpdate(String name, int status, String desc);
}
