package com.talmevan.lts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevan.lts.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import shopserver.ShopServer;

/**
 * The start command's host (README): starts the stand-in shop server, launches the launcher activity
 * under Robolectric as a device would, lets its sync threads run, and prints what the screen shows.
 * Not a test: surefire runs it only when named with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        ShopServer.start();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Thread.sleep(2000);
        ShadowLooper.idleMainLooper();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
