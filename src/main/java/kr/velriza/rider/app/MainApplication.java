/*
 * Keeps a process-wide handle to the application object and manages one binding to
 * LocationUpdateService. onCreate publishes the instance for getInstance. StartLocationService
 * binds with auto-create, and the connection callback later stores the service, registers a
 * callback that ignores everything it receives, and sets the bound flag. StopLocationService
 * unbinds only when that flag and the service reference are both set.
 */
package kr.velriza.rider.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import kr.velriza.lib.app.utils.ULog;
import kr.velriza.rider.app.service.LocationUpdateService;

public class MainApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static MainApplication theInstance = null;

    private LocationUpdateService locationUpdateService = null;
    private LocationUpdateService.ICallback locationCallback = new LocationUpdateService.ICallback() {
        @Override
        public void recvData(String topic, String message) {}

        @Override
        public void recvOnOff(boolean on) {}
    };
    /**
     * Becomes true only in onServiceConnected and false only in StopLocationService; a disconnect
     * leaves it unchanged.
     */
    private boolean isLocBound = false;
    private ServiceConnection locationConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ULog.e("Application","onServiceConnected");
            LocationUpdateService.LocationUpdateServiceBinder binder =
                    (LocationUpdateService.LocationUpdateServiceBinder) service;
            locationUpdateService = binder.getService();
            locationUpdateService.registerCallback(locationCallback);
            isLocBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ULog.e("Application","onServiceDisconnected");
            // The bound flag stays true here, so a later StopLocationService call sees a null
            // service and skips unbindService.
            locationUpdateService = null;
        }
    };

    public static synchronized MainApplication getInstance() {
        return theInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        theInstance = this;
    }

    public void StartLocationService(){
        Intent i = new Intent(this, LocationUpdateService.class);
        // The service object arrives asynchronously in onServiceConnected, so
        // getLocationUpdateService returns null until that callback has run.
        bindService(i, locationConnection, Context.BIND_AUTO_CREATE);
    }
    public void StopLocationService(){
        if(isLocBound && locationUpdateService != null){
            unbindService(locationConnection);
            isLocBound = false;
        }
    }

    public LocationUpdateService getLocationUpdateService() {
        return locationUpdateService;
    }
}
