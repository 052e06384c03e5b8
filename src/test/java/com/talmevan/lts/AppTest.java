package com.talmevan.lts;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.talmevan.lts.activity.LoginActivity;
import com.talmevan.lts.database.DatabaseHelper;
import com.talmevan.lts.util.ContextUtil;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import shopserver.ShopServer;

/** Runs the app under Robolectric against the stand-in shop server, its data fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String DEALER = "dealer@example.com";
    public static final String DEALER_PWD = "dealer123";
    public static final String GUEST = "guest@example.com";
    public static final String GUEST_PWD = "guest123";

    @BeforeClass
    public static void startServer() throws Exception {
        ShopServer.start();
    }

    @Before
    public void freshState() throws Exception {
        ShopServer.reset();
        ContextUtil.appVersion = null;
        ContextUtil.pendingCount = 0;
        ContextUtil.activeCount = 0;
        ContextUtil.primaryText = "";
        ContextUtil.secondaryText = "";
        ContextUtil.networkHelper = null;
        // the app keeps one database helper for the process: each test gets the fresh database
        Field db = DatabaseHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
    }

    /** Lets the app's worker threads and the main looper run until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Signs in as a user would, through the login screen. */
    public static void signIn(String email, String password) throws InterruptedException {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(email);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        login.findViewById(R.id.login_login_box).performClick();
        waitFor(login::isFinishing);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }
}
