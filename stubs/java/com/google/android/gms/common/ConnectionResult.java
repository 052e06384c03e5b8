// Stand-in for Google Play services (a device service no registry serves): the result code that
// GoogleApiAvailability reports.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
