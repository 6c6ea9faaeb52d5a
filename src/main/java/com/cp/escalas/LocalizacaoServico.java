/*
 * Runs as a sticky foreground service that keeps GPS and network location listeners registered for
 * as long as it lives. onCreate registers one tracker per provider, onStartCommand promotes the
 * service to the foreground with a notification, and onDestroy unregisters both trackers. Each
 * tracker copies every fix it receives into its own lastLocation.
 */
package com.cp.escalas;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class LocalizacaoServico extends Service {

    private static class LocationTracker implements LocationListener {
        Location lastLocation;

        private LocationTracker(String provider) {
            // Starts as an empty Location tagged with the provider name; set() then copies each
            // fix into this same object instead of replacing it.
            lastLocation = new Location(provider);
        }

        @Override
        public void onLocationChanged(Location location) {
            lastLocation.set(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    private LocationManager locationManager = null;
    /**
     * Index 0 listens to gps and index 1 to network; onCreate relies on that order.
     */
    LocationTracker[] trackers = new LocationTracker[]{
            new LocationTracker("gps"),
            new LocationTracker("network")
    };

    int notificationId = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        if (locationManager == null) {
            locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
        try {
            // A minimum time and distance of zero ask for every update. Each provider is requested
            // in its own try, so a failure on one, such as a missing permission, still lets the
            // other register.
            locationManager.requestLocationUpdates("network", 0, 0, trackers[1]);
        } catch (Throwable erro) {
            Log.e("Testes", "Falhou serviço NETWORK");
        }

        try {
            locationManager.requestLocationUpdates("gps", 0, 0, trackers[0]);
        } catch (Throwable erro) {
            Log.e("Testes", "Falhou serviço GPS");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            for (LocationTracker tracker : trackers) {
                try {
                    locationManager.removeUpdates(tracker);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // The channel id is notificationId as text, "1".
        androidx.core.app.NotificationCompat.Builder notBuilder = new androidx.core.app.NotificationCompat.Builder(this, "" + notificationId);
        notBuilder.setChannelId("" + notificationId);

        // From Android 14 on, the foreground type must be passed; if the call is refused, the
        // refusal is logged and the service keeps running without foreground status.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(notificationId, notBuilder.build());
        } else {
            try {
                startForeground(notificationId, notBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } catch (Throwable erro) {
                Log.e("Testes", "Playstore não deixa");
            }
        }

        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }
}
