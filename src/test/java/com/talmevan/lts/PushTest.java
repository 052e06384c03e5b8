/*
 * Checks push registration and push notifications against ShopServer, which keeps endpoints in a
 * map keyed by ARN. MainActivity and MyInstanceIDListenerService each start
 * RegistrationIntentService. The tests take that started intent and run the service's
 * onHandleIntent themselves, after which the endpoint ARN sits in default shared preferences under
 * a resource-named key. Pushes go straight into GCMBroadcastReceiver, and the saved intent behind
 * the posted notification shows where a tap leads. A product push is then followed into
 * HomeSearchResultActivity to check sorting, paging, pull-to-refresh, the shop options popup and
 * failure toasts.
 */
package com.talmevan.lts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmevan.lts.activity.HomeSearchResultActivity;
import com.talmevan.lts.activity.MainActivity;
import com.talmevan.lts.activity.ProductDetail;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

public class PushTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same default preferences the registration service writes the ARN to; storedArn reads
     * from them.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Runs the registration service that the app has just started. */
    private void runStartedRegistration() {
        // Robolectric only records started services, so the last recorded one is checked to be the
        // registration service and then run by hand with that same intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().get().onHandleIntent(started);
    }

    private String storedArn() {
        // Null until a registration has stored an ARN, which is why tests wait on this value being
        // set.
        return prefs.getString(app.getString(R.string.aws_endpoint_arn), null);
    }

    @Test
    public void mainActivityRegistersThePushEndpoint() throws Exception {
        signIn(DEALER, DEALER_PWD);
        Robolectric.buildActivity(MainActivity.class).setup();
        runStartedRegistration();
        waitFor(() -> storedArn() != null);
        // An endpoint's attributes, such as Token, CustomUserData and Enabled, are looked up by
        // the stored ARN. The ARN is also the failure message, so a missing entry shows which key
        // was looked for.
        Map<String, String> endpoint = ShopServer.endpoints().get(storedArn());
        assertNotNull(storedArn(), endpoint);
        assertEquals(com.google.android.gms.iid.a.c(app).a(app.getString(R.string.gcm_project_number), "GCM", null),
                endpoint.get("Token"));
        // CustomUserData holds the signed-in account's e-mail, which here is DEALER.
        assertEquals(DEALER, endpoint.get("CustomUserData"));
        assertEquals("true", endpoint.get("Enabled"));
    }

    @Test
    public void tokenRefreshUpdatesTheStoredEndpointOrMakesADeletedOneAgain() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup(); // not signed in: no e-mail yet
        runStartedRegistration();
        waitFor(() -> storedArn() != null);
        String arn = storedArn();
        // With no one signed in, the endpoint's CustomUserData is empty.
        assertEquals("", ShopServer.endpoints().get(arn).get("CustomUserData"));

        // signed in now: the refresh puts the e-mail on the same endpoint
        signIn(DEALER, DEALER_PWD);
        // startCommand makes the listener react as if the token had refreshed, which starts
        // registration again; the next line runs it.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        runStartedRegistration();
        waitFor(() -> DEALER.equals(ShopServer.endpoints().get(arn).get("CustomUserData")));
        // Still one endpoint, so the refresh updated the stored ARN's endpoint instead of making a
        // second one.
        assertEquals(1, ShopServer.endpoints().size());

        // SNS dropped the endpoint: the stored ARN is not found and a new endpoint is made
        ShopServer.reset();
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        runStartedRegistration();
        // The old ARN is no longer on the server, so success means a different ARN has been
        // stored, and its endpoint carries the e-mail.
        waitFor(() -> !arn.equals(storedArn()));
        assertEquals(DEALER, ShopServer.endpoints().get(storedArn()).get("CustomUserData"));
    }

    /** Delivers a push with the given key/value pairs and returns the notification it posts. */
    private Notification push(String... keyValues) {
        // Extras come from alternating key/value arguments. For example, ("message", "Hi") puts a
        // single extra, and an odd count fails on the missing value.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        new GCMBroadcastReceiver().onReceive(app, intent);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification each time, because every push posts under the one id
        // R.string.notification_number and so replaces the one before.
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getNotification(R.string.notification_number);
    }

    private static Intent tapIntent(Notification n) {
        // The tap target is the intent saved inside the notification's content PendingIntent.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void pushesPostOneNotificationWhoseTapDependsOnTheFirstKey() {
        // Each case pairs a key with a rival to show which one decides the tap: product wins over
        // url, pdf over video, video over url, and url over text.
        Notification n = push("message", "New cameras", "product", "Dome", "url", "http://www.shop.example/x.html");
        assertEquals("LTS", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New cameras", n.extras.getString(Notification.EXTRA_TEXT));
        // The expanded text is the message and the second value joined by a newline, here "New
        // cameras" and "Dome".
        assertEquals("New cameras\nDome", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(Color.rgb(0xce, 0x21, 0x27), n.color);
        assertEquals(R.drawable.notif_logo, n.getSmallIcon().getResId());
        Intent tap = tapIntent(n);
        assertEquals(HomeSearchResultActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Dome", tap.getStringExtra("searchStr"));
        // a second push before any tap: the one notification shown opens the second push's search
        assertEquals("Thermal", tapIntent(push("message", "Heat", "product", "Thermal")).getStringExtra("searchStr"));

        tap = tapIntent(push("message", "Catalog", "pdf", "http://www.shop.example/c.pdf", "video", "v"));
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("application/pdf", tap.getType());
        assertEquals("http://www.shop.example/c.pdf", tap.getDataString());

        tap = tapIntent(push("message", "Watch", "video", "http://www.shop.example/v.mp4", "url", "u"));
        assertEquals("video/*", tap.getType());
        assertEquals("http://www.shop.example/v.mp4", tap.getDataString());

        tap = tapIntent(push("message", "Read", "url", "http://www.shop.example/n.html", "text", "t"));
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("http://www.shop.example/n.html", tap.getDataString());

        n = push("message", "Hello", "text", "Open today");
        assertEquals("Hello\nOpen today", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // A text push has no link to follow, so its tap opens the main screen.
        assertEquals(MainActivity.class.getName(), tapIntent(n).getComponent().getClassName());

        n = push("message", "Hi");
        // With only a message there is no expanded text, and the tap still opens the main screen.
        assertNull(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
        assertEquals(MainActivity.class.getName(), tapIntent(n).getComponent().getClassName());
    }

    /** Opens the search results screen as a tap on a "product" push does. */
    private HomeSearchResultActivity openFromPush(String search) {
        // A product push's tap intent already names HomeSearchResultActivity with the searchStr
        // extra, so building from it mirrors a real tap; setup starts the search.
        Intent tap = tapIntent(push("message", "Offer", "product", search));
        return Robolectric.buildActivity(HomeSearchResultActivity.class, tap).setup().get();
    }

    private static ListView list(HomeSearchResultActivity activity) {
        return activity.findViewById(R.id.search_list);
    }

    private static String rowText(HomeSearchResultActivity activity, int row, int id) {
        ListView list = list(activity);
        // The row index is shifted past the list's header views. A null convertView makes the
        // adapter build a fresh row view.
        return text(list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list), id);
    }

    private static void waitForFirst(HomeSearchResultActivity activity, String title) throws Exception {
        // Each sort change reloads the list, so a check waits until the expected title sits in the
        // first row, not merely until rows exist.
        waitFor(() -> rowCount(list(activity)) > 0 && rowText(activity, 0, R.id.searchresult_item_title).equals(title));
    }

    @Test
    public void productPushOpensSortedSearchResults() throws Exception {
        signIn(DEALER, DEALER_PWD);
        HomeSearchResultActivity activity = openFromPush("CAM");
        assertEquals("CAM", text(activity, R.id.searchresult_title));
        waitForFirst(activity, "Wireless Doorbell Camera"); // newest first
        // The first page holds 10 rows, newest first.
        assertEquals(10, rowCount(list(activity)));
        assertEquals("model:CAM-DB", rowText(activity, 0, R.id.searchresult_item_model));
        assertEquals("$159.00", rowText(activity, 0, R.id.searchresult_item_price));

        // The first price tap sorts from the lowest price, $74.50, and shows the price_down icon;
        // a second tap reverses to the highest, $999.00.
        click(activity, R.id.price);
        waitForFirst(activity, "2MP Bullet Camera");
        assertEquals("$74.50", rowText(activity, 0, R.id.searchresult_item_price));
        assertEquals(R.drawable.price_down, shadowOf(((ImageView) activity.findViewById(R.id.price_img)).getDrawable()).getCreatedFromResId());
        click(activity, R.id.price);
        waitForFirst(activity, "8 Camera Pro Kit");
        assertEquals("$999.00", rowText(activity, 0, R.id.searchresult_item_price));
        // Newest brings the original order back.
        click(activity, R.id.newest);
        waitForFirst(activity, "Wireless Doorbell Camera");

        ListView list = list(activity);
        // Tapping the first row opens ProductDetail with that product's id, 22, as the "productid"
        // extra.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("22", detail.getStringExtra("productid"));
    }

    @Test
    public void resultsLoadMoreAndRefresh() throws Exception {
        // Nobody signs in here, so rows show "Sign In For Price" instead of prices.
        HomeSearchResultActivity activity = openFromPush("CAM");
        waitFor(() -> rowCount(list(activity)) == 10);
        ListView list = list(activity);
        // The first page had 10 rows and load-more brings the 11th, so this search matches 11
        // products in all.
        loadMoreRow(list).performClick();
        waitFor(() -> rowCount(list(activity)) == 11);
        assertEquals("Sign In For Price", rowText(activity, 10, R.id.searchresult_item_signupforprice));

        // offline, a pull only tells of the network; online, a pull refreshes
        NetworkInfo online = setActiveNetwork(null);
        pullToRefresh(list);
        assertEquals(app.getString(R.string.pleasechecknetwork), ShadowToast.getTextOfLatestToast());
        setActiveNetwork(online);
        pullToRefresh(list);
        // Child 0 of the first list item is the pull header. A height of 0 shows that the refresh
        // has ended, and the count returning to 10 shows that only the first page was reloaded.
        View header = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        waitFor(() -> rowCount(list(activity)) == 10 && header.getLayoutParams().height == 0);

        // likewise a load-more tap offline, then online, asks again
        TextView loadMore = (TextView) loadMoreRow(list);
        setActiveNetwork(null);
        loadMore.performClick();
        setActiveNetwork(online);
        loadMore.performClick();
        // The label goes back to "Load more" once the online request completes.
        waitFor(() -> "Load more".contentEquals(loadMore.getText()));
    }

    @Test
    public void shopOptionsPopupOpensOverTheListAndCloses() throws Exception {
        HomeSearchResultActivity activity = openFromPush("CAM");
        click(activity, R.id.shop_options);
        // The shop options button shows its popup, taken as the latest PopupWindow the application
        // created.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The button reads "Shop Options" while the popup is open and "Shop By" after it closes.
        assertEquals("Shop Options", text(activity, R.id.shop_options));
        ListView left = popup.getContentView().findViewById(R.id.shopoptions_leftlistview);
        assertEquals(0, left.getAdapter().getCount());
        // A click on the popup's content view closes it.
        popup.getContentView().performClick();
        assertFalse(popup.isShowing());
        assertEquals("Shop By", text(activity, R.id.shop_options));
    }

    @Test
    public void searchResultsTellOfNoNetworkAndOfAFailedRequest() throws Exception {
        try {
            // a proxy on a closed loopback port: the request cannot be sent
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "9");
            openFromPush("CAM");
            waitFor(() -> toasted(R.string.servererror));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }

        goOffline();
        HomeSearchResultActivity offline = openFromPush("CAM");
        assertEquals(app.getString(R.string.pleasechecknetwork), ShadowToast.getTextOfLatestToast());
        // Offline, the network toast appears at once and the list stays empty, because no search
        // request was sent.
        assertEquals(0, rowCount(list(offline)));
    }
}
