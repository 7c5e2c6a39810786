/*
 * A stand-in for the location SDK's request (com.tencent.map.geolocation.TencentLocationRequest), for
 * this app's runs under Robolectric.
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {

	long interval;

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	/** The least time between updates, in milliseconds. */
	public TencentLocationRequest setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	/**
	 * How much of the place is named (3 = down to the district). The stand-in always names province,
	 * city and district.
	 */
	public TencentLocationRequest setRequestLevel(int requestLevel) {
		return this;
	}
}
