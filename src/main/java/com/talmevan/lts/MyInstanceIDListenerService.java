/*
 * Each call of the inherited hook b starts RegistrationIntentService, which runs the whole token
 * and SNS registration again.
 */
package com.talmevan.lts;

import android.content.Intent;

import com.google.android.gms.iid.b;

public class MyInstanceIDListenerService extends b {

    /**
     * Restarts the GCM/SNS registration.
     */
    @Override
    public void b() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
