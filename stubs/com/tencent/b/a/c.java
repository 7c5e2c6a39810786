/*
 * A stand-in for the location SDK's fix (obfuscated com.tencent.b.a.c, its TencentLocation), for this
 * app's runs under Robolectric: a device fix with its place names.
 */
package com.tencent.b.a;

public class c {

	private final double latitude;
	private final double longitude;
	private final String province;
	private final String city;
	private final String district;

	c(double latitude, double longitude, String province, String city, String district) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
		this.district = district;
	}

	/** getLatitude */
	public double b() {
		return latitude;
	}

	/** getLongitude */
	public double c() {
		return longitude;
	}

	/** getProvince */
	public String f() {
		return province;
	}

	/** getCity */
	public String g() {
		return city;
	}

	/** getDistrict */
	public String h() {
		return district;
	}
}
