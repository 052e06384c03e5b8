/*
 * Runs registration on the IntentService worker thread. It gets a token from a.c(this) for the
 * project number in resources and scope "GCM", then hands the token to RegistrationTask along with
 * the platform application string and the stored email. Any exception in these steps is caught and
 * only logged.
 */
package com.talmevan.lts;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.iid.a;
import com.talmevan.lts.util.PrefsUtil;

public class RegistrationIntentService extends IntentService {
    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i("RegIntentService", "Start GCM/SNS Registration");

        try {
            // create or retrieve InstanceID instance
            a instanceID = a.c(this);
            // get token from instanceID instance
            String senderID = getString(R.string.gcm_project_number); // Google API Project Number
            String scope = "GCM";
            String token = instanceID.a(senderID, scope, null);

            startSnsRegistration(token);

            onTokenReceived(token);
        }
        catch (Exception e) {
            Log.e("RegIntentService", "Error while registering to GCM");
        }
    }

    private void startSnsRegistration(String token) {
        // A null or empty token skips SNS registration, so no task is started and the stored
        // endpoint stays as it was.
        if (!TextUtils.isEmpty(token)) {
            // The service is passed both as owner and as context, and the email from PrefsUtil
            // becomes the endpoint's user data.
            new RegistrationTask(this, this)
                .execute(getString(R.string.aws_platform_application), token, PrefsUtil.getEmail(this));
        }

    }

    private void onTokenReceived(String token) {
    }
}
