/*
 * Bound service that, on bind, gets the system LocationManager and registers one listener for
 * network and one for GPS updates. Each new fix is stored in UMem.Inst, broadcast inside the app
 * package as "lat"/"lot" extras, and passed to a registered ICallback. A client binds, gets the
 * instance through LocationUpdateServiceBinder, then calls registerCallback; provider on/off
 * changes reach the callback only on a change of the shared isEnabled flag. Unbinding removes the
 * listener registrations.
 */
package kr.velriza.rider.app.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;

import kr.velriza.lib.app.utils.ULog;
import kr.velriza.rider.app.config.UMem;

public class LocationUpdateService extends Service
{
	private String TAG = LocationUpdateService.class.getSimpleName();
	/**
	 * Minimum time between updates in milliseconds, paired with a minimum move of 3 metres below.
	 */
	private static final int LOCATION_INTERVAL = 3000;
	private static final float LOCATION_DISTANCE = 3F;

	private LocationManager locationManager = null;
	private boolean isEnabled = false;
	/**
	 * Index 0 is the GPS listener and index 1 the network listener; onBind and onUnbind rely on
	 * this order.
	 */
	LocationListener[] mLocationListeners = new LocationListener[]
	{
		new LocationListener(LocationManager.GPS_PROVIDER),
		new LocationListener(LocationManager.NETWORK_PROVIDER),
	};
	private final IBinder mBinder = new LocationUpdateServiceBinder();

	public interface ICallback
	{
		public void recvData(String longitude, String latitude);
		public void recvOnOff(boolean on);
	}

	/**
	 * Only one callback is held; a later registerCallback replaces the earlier one.
	 */
	private ICallback mCallback;

	public void registerCallback(ICallback callback)
	{
		this.mCallback = callback;
	}

	public boolean isEnabled()
	{
		return isEnabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.isEnabled = enabled;
	}

	public LocationUpdateService()
	{

	}

	public class LocationUpdateServiceBinder extends Binder
	{
		public LocationUpdateService getService()
		{
			return LocationUpdateService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Must run first, since requestLocationUpdates and getLastBestLocation both use
		// locationManager.
		initializeLocationManager();
		// Missing permission or an unavailable provider is swallowed, so that provider simply gets
		// no updates and the bind still succeeds.
		try
		{
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE, mLocationListeners[1]);
		} catch (SecurityException ex)
		{
		} catch (IllegalArgumentException ex)
		{
		}

		try
		{
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE, mLocationListeners[0]);
		} catch (SecurityException ex)
		{
		} catch (IllegalArgumentException ex)
		{
		}

		ULog.e(TAG, "Service Bound!");

		// Seeds UMem.Inst with the newest cached fix so a location exists before the first update
		// arrives.
		Location loc = getLastBestLocation();
		if (loc != null)
			UMem.Inst.setLocation(loc);

		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		ULog.e(TAG, "Service Unbound!");

		if (locationManager != null) {
            for (int i = 0; i < mLocationListeners.length; i++) {
                try {
                    // If neither location permission is held, the method returns at once and the
                    // remaining listeners stay registered.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                    locationManager.removeUpdates(mLocationListeners[i]);
                } catch (Exception ex) {
                }
            }
        }

		return false;
	}

	private void initializeLocationManager()
	{
		// Creates the manager only once, so isEnabled is forced to true only on the first bind.
		if( locationManager == null )
		{
			locationManager = (LocationManager) getApplicationContext().getSystemService( Context.LOCATION_SERVICE );
			setEnabled(true);
		}
	}

	/**
	 * Needs initializeLocationManager to have run. Returns the newer of the two cached fixes, or
	 * null without permission.
	 */
	public Location getLastBestLocation()
	{
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
			ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return null;
		}

		Location locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Location locationNet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

		long gpsLocationTime = 0;
		if (null != locationGPS) { gpsLocationTime = locationGPS.getTime(); }

		long netLocationTime = 0;

		if(null != locationNet) { netLocationTime = locationNet.getTime(); }

		// A missing fix counts as time 0. Example: GPS at 1000 and network at 900 give 100 > 0, so
		// GPS wins; equal times, or no GPS fix, return the network fix, which can be null.
		if ( 0 < gpsLocationTime - netLocationTime ) {
			return locationGPS;
		} else {
			return locationNet;
		}
	}

	private class LocationListener implements android.location.LocationListener
	{
		Location mLastLocation;

		public LocationListener(String provider)
		{
			mLastLocation = new Location(provider);
		}

		@Override
		public void onLocationChanged(Location location)
		{
			ULog.w(TAG, "onLocationChanged:" + location.toString());
			mLastLocation.set(location);

			UMem.Inst.setLocation(location);

			// setPackage limits delivery to receivers in this app; extras carry latitude as "lat"
			// and longitude as "lot", both doubles.
			Intent intent = new Intent("kr.lantevo.shop.config.LOCATION_CHANGE_BROADCAST");
			intent.setPackage(getPackageName());
			intent.putExtra("lat", location.getLatitude());
			intent.putExtra("lot", location.getLongitude());
			sendBroadcast(intent);

			if (mCallback != null) {
				// Arguments go longitude first, then latitude, as recvData declares.
				mCallback.recvData(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
			}
		}

		@Override
		public void onProviderDisabled(String provider)
		{
			ULog.e(TAG, "onProviderDisabled");
			// isEnabled is shared by both listeners, so the callback hears only the first disable
			// after an enabled state, whichever provider sent it.
			if (mCallback != null  && isEnabled) {
				mCallback.recvOnOff(false);
			}
			isEnabled = false;
		}

		@Override
		public void onProviderEnabled(String provider)
		{
			ULog.e(TAG, "onProviderEnabled");
			// Likewise, only a change from disabled reports true.
			if (mCallback != null && !isEnabled) {
				mCallback.recvOnOff(true);
			}
			isEnabled = true;
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
			ULog.w(TAG, "onStatusChanged "+status+", " + "Location:"+String.valueOf(getLastBestLocation()));
			// Can pass null to setLocation when no permission is held or no fix is cached.
			UMem.Inst.setLocation(getLastBestLocation());
		}
	}
}
