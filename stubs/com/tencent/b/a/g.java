/*
 * A stand-in for the location SDK's request (obfuscated com.tencent.b.a.g, its TencentLocationRequest),
 * for this app's runs under Robolectric.
 */
package com.tencent.b.a;

public class g {

	long interval;

	/** create */
	public static g a() {
		return new g();
	}

	/** setInterval: the least time between updates, in milliseconds. */
	public g a(long interval) {
		this.interval = interval;
		return this;
	}

	/**
	 * setRequestLevel: how much of the place is named (3 = down to the district). The stand-in always
	 * names province, city and district.
	 */
	public g a(int requestLevel) {
		return this;
	}
}
