// Stand-in for the geolocator plugin's location service, which no registry here serves: a plain
// Service that binds nothing.
package com.baseflow.geolocator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GeolocatorLocationService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
