// Stand-in for Google Play services' instance ID listener service (a device service no registry
// serves): started with any intent, it asks the app to refresh its token through b().
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class b extends Service {

    /** The token must be refreshed. */
    public void b() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        b();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
