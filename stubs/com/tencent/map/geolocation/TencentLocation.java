/*
 * A stand-in for the location SDK's fix (com.tencent.map.geolocation.TencentLocation), for this app's
 * runs under Robolectric: a device fix with its place names.
 */
package com.tencent.map.geolocation;

public class TencentLocation {

	private final double latitude;
	private final double longitude;
	private final String province;
	private final String city;
	private final String district;

	TencentLocation(double latitude, double longitude, String province, String city, String district) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
