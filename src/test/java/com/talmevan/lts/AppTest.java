package com.talmevan.lts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevan.lts.activity.LoginActivity;
import com.talmevan.lts.database.DatabaseHelper;
import com.talmevan.lts.util.ContextUtil;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
        ContextUtil.sessionCookie = null;
        ContextUtil.cartCount = 0;
        ContextUtil.orderCount = 0;
        ContextUtil.categoryId = "";
        ContextUtil.searchText = "";
        ContextUtil.catalogVersions = null;
        // the app keeps one database helper for the process: each test gets the fresh database
        Field db = DatabaseHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
    }

    /** Lets the test's worker threads and their replies end, so that none reaches into the next test. */
    @After
    public void finishWork() throws InterruptedException {
        waitFor(AppTest::workersDone);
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

    /** True once no worker thread of the app (or of its HTTP library) is running, and the main looper has run what they posted. */
    public static boolean workersDone() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (thread.getKey() != Thread.currentThread()
                        && (frame.getClassName().startsWith("com.talmevan.lts.") || frame.getClassName().startsWith("com.b.a."))) {
                    return false;
                }
            }
        }
        return shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Signs in as a user would, through the login screen. */
    public static void signIn(String email, String password) throws InterruptedException {
        Activity login = startActivity(LoginActivity.class);
        waitFor(AppTest::workersDone); // a stored login is checked first
        type(login, R.id.login_username, email);
        type(login, R.id.login_pwd, password);
        login.findViewById(R.id.login_login_box).performClick();
        // the profile fetched after the login is stored before the test goes on
        waitFor(() -> login.isFinishing() && workersDone());
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Starts the activity as the system would, through its whole start-up. */
    public static <T extends Activity> T startActivity(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Types the text into the activity's EditText with that id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the TextView with that id under the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the activity's TextView with that id. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Asserts that the image view shows the image with that id, of that size in dp, and returns its pixels. */
    public static Bitmap assertShowsImage(View image, int drawableId, int widthDp, int heightDp) {
        assertTrue(image.isShown());
        Drawable shown = ((ImageView) image).getDrawable();
        assertEquals(drawableId, shadowOf(shown).getCreatedFromResId());
        float density = image.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(widthDp * density), shown.getIntrinsicWidth());
        assertEquals(Math.round(heightDp * density), shown.getIntrinsicHeight());
        return ((BitmapDrawable) shown).getBitmap();
    }

    /** The class name of the next activity that the activity started, null if none. */
    public static String nextStartedActivityName(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Whether the latest toast shows the string with that id. */
    public static boolean toasted(int id) {
        return RuntimeEnvironment.getApplication().getString(id).equals(ShadowToast.getTextOfLatestToast());
    }

    /** Sets the device's active network (null: none) and returns the one there was. */
    public static NetworkInfo setActiveNetwork(NetworkInfo network) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo was = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(network);
        return was;
    }

    /** Takes the device off the network: no active network. */
    public static void goOffline() {
        setActiveNetwork(null);
    }

    /** The list's rows past its header views, up to its footer views. */
    public static int rowCount(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The "load more" button of the list's last row. */
    public static View loadMoreRow(ListView list) {
        return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
    }

    /** Pulls the list down past its refresh height and lets go, as a finger would. */
    public static void pullToRefresh(View list) {
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
    }
}
