/*
 * Turns a push payload bundle into a system notification whose tap opens a target chosen from the
 * payload keys. handleMessage logs every key and checks for product, pdf, video, url and text in
 * that order. The first key present builds the tap intent, and handleMessage then calls
 * showNotification, which wraps that intent in a pending intent and posts it. The service does no
 * work of its own: onBind returns null, and both methods are static and take any Context.
 */
package com.talmevan.lts;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.talmevan.lts.activity.HomeSearchResultActivity;
import com.talmevan.lts.activity.MainActivity;
import com.talmevan.lts.util.ContextUtil;

import java.util.Set;

public class MessageReceivingService extends Service {

    public MessageReceivingService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void showNotification(Intent action, Context context, String message, String description) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // FLAG_ONE_SHOT lets this pending intent be sent only once; FLAG_UPDATE_CURRENT puts this
        // push's extras on it in place of an earlier, unsent push's.
        PendingIntent resultIntent = PendingIntent.getActivity(context, 0, action, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.notif_logo)
            .setContentTitle("LTS")
            .setColor(Color.rgb(0xce, 0x21, 0x27))
            .setContentText(message)
            .setContentIntent(resultIntent)
            .setAutoCancel(true);
        // With a non-empty description, the expanded view shows the message and the description on
        // two lines, so "Sale" and "Widget X" give "Sale\nWidget X". Otherwise only the one-line
        // message text is shown.
        if(description != null && !description.isEmpty()) {
            String bigText = String.format("%s\n%s", message, description);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bigText));
        }

        // The id is one fixed resource value, so each new push replaces the notification still on
        // screen instead of adding another.
        notificationManager.notify(R.string.notification_number, builder.build());
    }

    public static void handleMessage(Bundle bundle, Context context) {
        Log.i("MessageReceivingServ", "Message received from GCM");
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            Log.v("MessageReceivingServ", String.format("%s: %s", key, bundle.getString(key)));
        }
        String message = bundle.getString("message");
        String description = null;
        Intent action = new Intent();
        // NEW_TASK is set because the pending intent is built from whatever Context was passed in,
        // such as the broadcast receiver's, and that context is not an activity.
        action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The order of these checks sets the precedence. A payload with both product and url opens
        // the search, and a payload with pdf and video opens the pdf.
        if (keys.contains("product")) { // search for the product
            // The product value is also kept in the static ContextUtil.searchText.
            ContextUtil.searchText = bundle.getString("product");
            description = bundle.getString("product");
            action.putExtra("searchStr", ContextUtil.searchText);
            action.putExtra("search", true);
            action.setClass(context, HomeSearchResultActivity.class);
        }
        else if (keys.contains("pdf")) {
            action.setAction(Intent.ACTION_VIEW);
            // setType alone would clear the data uri
            action.setDataAndType(Uri.parse(bundle.getString("pdf")), "application/pdf");
        }
        else if (keys.contains("video")) {
            action.setAction(Intent.ACTION_VIEW);
            action.setDataAndType(Uri.parse(bundle.getString("video")), "video/*");
        }
        else if (keys.contains("url")) {
            // This branch replaces the intent built above with a new one, so only the view action
            // and the data uri are set on it.
            action = new Intent(Intent.ACTION_VIEW);
            action.setData(Uri.parse(bundle.getString("url")));
        }
        else if (keys.contains("text")) {
            action.setClass(context, MainActivity.class);
            action.putExtra("text", bundle.getString("text"));
            description = bundle.getString("text");
        } else { // link to app
            // A payload with none of the recognised keys opens MainActivity and shows only the
            // message.
            action.setClass(context, MainActivity.class);
        }

        showNotification(action, context, message, description);
    }
}
