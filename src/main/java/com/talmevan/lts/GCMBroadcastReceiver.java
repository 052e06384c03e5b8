/*
 * Passes the extras of each non-null broadcast intent to MessageReceivingService.handleMessage,
 * which builds and posts a notification from them.
 */
package com.talmevan.lts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            MessageReceivingService.handleMessage(bundle, context);
        }
    }
}
