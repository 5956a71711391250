package com.zalsario.zsystem.jni;

import android.location.Criteria;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;

/**
 * Handles location data and forwards it to the native environment.
 */
public class ZActivityLocation implements android.location.LocationListener {

    /** The selfReference to this object. */
    ZActivityLocation         selfReference = null;

    /** Log tag. */
    protected static String   TAG = "Z-System location";
    
    /** uses the give activity instance */
    private android.app.Activity activity = null;

    /** Create an instance of the location manager. */
    android.location.LocationManager locationManager = null;

    /** Requested accuracy mode: 2 is fine, 0 is coarse. */
    private        int        accuracyMode  = 0;

    /**
     * Holds the most recently enabled provider; the update request reads it, so it must be set
     * before the request is queued.
     */
    String activeProvider = "";

    /**
     * Public constructor.
     */
    public ZActivityLocation (android.app.Activity activity)
    {
      // Lets code holding only a field of this object reach the listener instance.
      selfReference = this;
      this.activity = activity;
      locationManager = (android.location.LocationManager)this.activity
              .getSystemService(android.content.Context.LOCATION_SERVICE);
    }

    /**
     * Gets the type of the location provider
     *
     * @return The type: 1 for gps, 2 or 4 for network based providers, 0 if unknown
     */
    private int getProviderType (String provider)
    {
      // Called on every location callback; locationManager is assumed non-null here.
      LocationProvider prov = locationManager.getProvider(provider);

      if (prov != null)
      {
        if ( prov.getName ().equalsIgnoreCase ( LocationManager.GPS_PROVIDER) )
          return 1;
        if ( prov.getName ().equalsIgnoreCase ( LocationManager.NETWORK_PROVIDER) )
        {
          // A network provider that needs data but not cell service is reported as 4, otherwise 2.
          if ( prov.requiresNetwork() && !prov.requiresCell() )
            return 4;
          else
            return 2;
        }
        if ( prov.getName ().equalsIgnoreCase ( LocationManager.PASSIVE_PROVIDER) )
        {
          if (!prov.requiresSatellite())
          {
            if ( prov.requiresCell () )
              return 4;
            // Criteria.ACCURACY_FINE is 1, so a coarse-only passive provider, which reports 2,
            // falls into this branch and counts as cell-based only if a cell location is known.
            if ( (prov.getAccuracy () & Criteria.ACCURACY_FINE) <= 0 )
            {
              TelephonyManager telephonyManager = (TelephonyManager)activity.getSystemService ( android.content.Context.TELEPHONY_SERVICE );
              return ( telephonyManager != null && telephonyManager.getCellLocation () != null ) ? 4 : 0;
            }
          }
          return 1; // gps is passive mode
        }
      }
      return 0;
    }

    /**
     * Enable location provider if supported
     *
     * @param provider
     *            Provider name
     */
    private void enableProvider(String provider) {
      LocationProvider prov = locationManager.getProvider(provider);

      boolean enable = false;

      if (prov != null) {
         // Ensure that the provider supports our accuracy preferences.
         Criteria cs = new Criteria();
         // Modes other than 2 and 0 leave the criteria's accuracy unset, so any accuracy is
         // accepted.
         if (accuracyMode == 2)
            cs.setAccuracy(Criteria.ACCURACY_FINE);
         else if (accuracyMode == 0)
            cs.setAccuracy(Criteria.ACCURACY_COARSE);

         if ( prov != null )
          enable = prov.meetsCriteria (cs);
      }

      if (enable == true) {
        Log.i (TAG, "Enabling provider: " + provider);
        activeProvider = provider;
        LocationUpdateRunner req = new LocationUpdateRunner(this);
        // Update requests are queued on the UI thread; several providers can be enabled, each
        // queuing its own request.
        activity.runOnUiThread (req);
      }
    }

    /**
     * Connect to all enabled providers that meet the requested accuracy.
     *
     * @param dataAccuracy
     *            Requested accuracy (coarse or fine) for provider connections.
     * @return Returns if connection is made.
     */
    public boolean connect(int dataAccuracy)
    {
      // Fails early only when both GPS and network providers are off; other enabled providers
      // alone do not count.
      if (locationManager == null || (locationManager.isProviderEnabled (LocationManager.GPS_PROVIDER) == false
              && locationManager.isProviderEnabled (LocationManager.NETWORK_PROVIDER) == false) )
        return false;

      accuracyMode = dataAccuracy;

      List <String> providers = locationManager.getProviders (true);

      if ( providers != null )
      {
        for ( int ii = 0; ii < providers.size(); ii++ )
        {
          String prov = providers.get(ii);
          enableProvider (prov);
        }
      } else
          Log.i(TAG, "No providers found");

       // An empty but non-null provider list still reports success.
       return providers != null;
    }

    /**
     * Stop receiving location updates.
     */
    public void disconnect ()
    {
      if (locationManager != null)
        locationManager.removeUpdates (this);
    }

    /**
     * Get the enabled devices
     *
     * @return Returns the sum of the enabled devices: 1 for each gps provider,
     *         2 for an enabled wifi and 4 for a known cell location.
     */
    public int getEnableDevices ()
    {
      // get all enable devices in the system,
      int result = 0;

      if ( locationManager == null )
        return 0;

      List<String> all = locationManager.getProviders (true);
      if ( all != null )
        for ( int i = 0; i < all.size(); i++ )
        {
            String provider =  all.get(i);
            // Only GPS and network providers contribute; a network provider with both wifi and
            // cell adds 6.
            if ( provider.equalsIgnoreCase (LocationManager.GPS_PROVIDER) )
              result += 1;
            else if ( provider.equalsIgnoreCase(LocationManager.NETWORK_PROVIDER) )
            {
              WifiManager wifiManager = (WifiManager) activity.getSystemService ( android.content.Context.WIFI_SERVICE );
              if ( wifiManager != null && ( wifiManager.getWifiState () == WifiManager.WIFI_STATE_ENABLED
                      || wifiManager.getWifiState () == WifiManager.WIFI_STATE_ENABLING ) )
                result += 2;
              TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService ( android.content.Context.TELEPHONY_SERVICE );
              if ( telephonyManager != null && telephonyManager.getCellLocation () != null )
                result += 4;
            }
        }

      return result;
    }

    /**
     * Retrieves location devices data.
     *
     * @param locationData
     *            New location data, including latitude, longitude, altitude,
     *            speed, and accuracy.
     * @param locationProviderType
     *            Location device type.
     * @param status
     *            Location device status.
     * @param satellites
     *            Location device satellites.
     */
    public native void onDeviceData(int status, int locationProviderType, android.location.Location locationData, int satellites);

    /**
     * Retrieves location devices status changes.
     *
     * @param providerType
     *            the provider type
     * @param enabled
     *            true means that the provider has been enable and it is fully functional
     */
    public native void onDeviceStatusChanged (int providerType, boolean enabled);

    @Override
    public void onLocationChanged(android.location.Location location) {
        /* Parse the provider type. */
        int type = getProviderType(location.getProvider());

        /* Initial return value. */
        int  status = type + 1;

        android.os.Bundle extras = location.getExtras();
            // extras may be null
        int    satellites = (extras != null && extras.containsKey("satellites")) ? extras.getInt("satellites") : 0;

        /* Call the method from the parent class. */
        onDeviceData(status, type, location, satellites);
    }

    @Override
    public void onProviderDisabled(String provider) {
        /* Parse the provider type. */
        int type = getProviderType(provider);

        /* Call the method from the parent class. */
        onDeviceStatusChanged(type, false);
    }

    @Override
    public void onProviderEnabled(String provider) {
        /* Parse the provider type. */
        int type = getProviderType(provider);

        /* Call the method from the parent class. */
        onDeviceStatusChanged(type, true);

        // Re-enabling a provider also requests updates from it again, subject to the accuracy
        // criteria.
        enableProvider (provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
        /* Call the method from the parent class. */
        int type = getProviderType(provider);

        /* Forward to the native layer. */
        if (status == android.location.LocationProvider.AVAILABLE)
            onDeviceStatusChanged(type, true);
        else
            onDeviceStatusChanged(type, false);
    }
}
