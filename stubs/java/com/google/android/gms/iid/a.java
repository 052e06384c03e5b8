// Stand-in for Google Play services' instance ID (a device service no registry serves): it gives
// this app instance a registration token, made once and kept in SharedPreferences.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class a {
    private final SharedPreferences prefs;

    private a(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
    }

    /** The instance of this app; its token lives in the app's preferences. */
    public static a c(Context context) {
        return new a(context);
    }

    /** The token for sender and scope; the same on every call. */
    public String a(String senderId, String scope, Bundle extras) {
        String key = "token|" + senderId + "|" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }
}
