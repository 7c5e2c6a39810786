/*
 * A stand-in for the location SDK's manager (com.tencent.map.geolocation.TencentLocationManager), for
 * this app's runs under Robolectric: a device stand-in. The fix comes from the platform
 * LocationManager (the last known one, then its updates), the place from the platform Geocoder
 * (province = admin area, city = locality, district = sub-locality, "Unknown" when one is missing).
 * The listener gets, on the main thread, error 0 with the fix; 1 when no location provider is
 * enabled or allowed; 4 when the Geocoder names no place for the fix. Removing the listener stops it.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TencentLocationManager {

	private static TencentLocationManager instance;

	private final Context context;
	private final LocationManager locationManager;
	private final Geocoder geocoder;
	private TencentLocationListener listener;

	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			locate(location);
		}
	};

	private TencentLocationManager(Context context) {
		this.context = context.getApplicationContext();
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
		geocoder = new Geocoder(this.context);
	}

	public static synchronized TencentLocationManager getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new TencentLocationManager(context);
		}
		return instance;
	}

	/** 0 when the request is taken, 1 when no provider can give a fix. */
	public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
		locationManager.removeUpdates(updates);
		this.listener = listener;
		try {
			List<String> providers = new ArrayList<String>(locationManager.getProviders(true));
			providers.remove(LocationManager.PASSIVE_PROVIDER);
			if (providers.isEmpty()) {
				report(listener, null, 1, "no location provider");
				return 1;
			}
			Location last = null;
			for (String provider : providers) {
				Location known = locationManager.getLastKnownLocation(provider);
				if (known != null && (last == null || known.getTime() > last.getTime())) {
					last = known;
				}
				locationManager.requestLocationUpdates(provider, request.interval, 0f, updates, Looper.getMainLooper());
			}
			if (last != null) {
				locate(last);
			}
		} catch (SecurityException ex) {
			report(listener, null, 1, "no location permission");
			return 1;
		}
		return 0;
	}

	public void removeUpdates(TencentLocationListener listener) {
		if (this.listener == listener) {
			this.listener = null;
			locationManager.removeUpdates(updates);
		}
	}

	/** Names the place of a fix off the main thread (a Geocoder may block), then reports it. */
	private void locate(final Location location) {
		final TencentLocationListener target = listener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Address address = null;
				try {
					List<Address> found = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if (found != null && !found.isEmpty()) {
						address = found.get(0);
					}
				} catch (IOException ex) {
					address = null;
				}
				if (address == null) {
					report(target, null, 4, "no address for the fix");
				} else {
					report(target, new TencentLocation(location.getLatitude(), location.getLongitude(), name(address.getAdminArea()),
							name(address.getLocality()), name(address.getSubLocality())), 0, "OK");
				}
			}
		}).start();
	}

	private static String name(String part) {
		return part == null || part.length() == 0 ? "Unknown" : part;
	}

	private void report(final TencentLocationListener target, final TencentLocation location, final int error, final String reason) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (target != null && listener == target) {
					target.onLocationChanged(location, error, reason);
				}
			}
		});
	}
}
