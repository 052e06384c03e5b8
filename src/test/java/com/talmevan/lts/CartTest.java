/*
 * Drives both cart views, the CartActivity screen and the main screen's cart tab, against the shop
 * server. Each test signs in as the dealer, fills the server cart through ServerApi, opens a view
 * and waits until every row is laid out. It then acts on row buttons and footer controls, and
 * checks rows, totals and counts against ServerApi.getCartItems and ContextUtil.cartCount. Most
 * tests work on CartActivity first and then on the tab, against the same server cart, so the tab
 * sees what the screen left. The last test covers a guest, an ended session and a device with no
 * network.
 */
package com.talmevan.lts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.talmevan.lts.activity.CartActivity;
import com.talmevan.lts.activity.LoginActivity;
import com.talmevan.lts.activity.MainActivity;
import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.util.ContextUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The cart screens: CartActivity and the main screen's cart tab (CartFragment). */
public class CartTest extends AppTest {

    /** Signs in as the dealer and puts the products in the cart through the app's ServerApi (ids repeat for quantity). */
    private static void fill(String... productIds) throws InterruptedException {
        // State 1 means the server accepted the addition. A repeated id adds one more of that
        // product, so fill("2", "2", "14") gives two lines, with quantities 2 and 1.
        signIn(DEALER, DEALER_PWD);
        for (String id : productIds) {
            assertEquals(1, ServerApi.addCartItem(RuntimeEnvironment.getApplication(), id).get("state"));
        }
    }

    private static JSONObject serverCart() {
        // The cart as the server now holds it, taken from the "object" entry of the reply map.
        // Tests compare the screens to it instead of to fixed prices.
        return (JSONObject) ServerApi.getCartItems(RuntimeEnvironment.getApplication()).get("object");
    }

    private static CartActivity openCart() throws InterruptedException {
        CartActivity cart = startActivity(CartActivity.class);
        // the screen loads the cart twice on start (onCreate and onResume): both have answered
        waitFor(() -> workersDone() && rows(cart).getAdapter().getCount() > 0 && rows(cart).getChildCount() == rows(cart).getAdapter().getCount());
        return cart;
    }

    /** The main screen with its cart tab open and loaded. */
    private static MainActivity openCartTab() throws InterruptedException {
        MainActivity main = startActivity(MainActivity.class);
        // The tab loads its cart only once its button is clicked. It then waits exactly as
        // openCart does.
        click(main, R.id.home_cart_layout);
        waitFor(() -> workersDone() && rows(main).getAdapter().getCount() > 0 && rows(main).getChildCount() == rows(main).getAdapter().getCount());
        return main;
    }

    private static ListView rows(Activity activity) {
        // Both views use this list id, so these helpers serve CartActivity and the cart tab alike.
        return activity.findViewById(R.id.mycartlistview);
    }

    private static View row(Activity activity, int position, int id) {
        // Reads the laid-out children, not fresh adapter views, so that clicks reach the listeners
        // on the rows actually shown. The position counts from the first visible child.
        return rows(activity).getChildAt(position).findViewById(id);
    }

    private static String rowText(Activity activity, int position, int id) {
        return text(rows(activity).getChildAt(position), id);
    }

    private static void waitForRows(Activity activity, int count) throws InterruptedException {
        // Both counts must match, because the adapter's count changes before the list lays out new
        // children.
        waitFor(() -> rows(activity).getAdapter().getCount() == count && rows(activity).getChildCount() == count);
    }

    @Test
    public void showsTheCartRenewingTheSession() throws Exception {
        fill("2", "2", "14");
        // The cookie is dropped after filling, so the screen must sign in again by itself. A
        // cookie being set afterwards shows that it did.
        ContextUtil.sessionCookie = null;
        CartActivity cart = openCart();
        assertNotNull(ContextUtil.sessionCookie);
        assertEquals(2, rows(cart).getChildCount());
        assertEquals("4MP Dome Camera", rowText(cart, 0, R.id.cart_name));
        assertEquals("Model:CAM-D4", rowText(cart, 0, R.id.cart_model));
        assertEquals("$ 99.00", rowText(cart, 0, R.id.cart_price));
        assertEquals("2", rowText(cart, 0, R.id.cart_count));
        assertEquals("Junction Box", rowText(cart, 1, R.id.cart_name));
        // Formatted from the server's own total to two decimals, so the test does not depend on
        // product prices.
        assertEquals(String.format("$%.2f", serverCart().getDouble("total")), text(cart, R.id.mycart_allmoney));
        assertEquals("3", text(cart, R.id.mycart_selelctcount));
        // The count adds up quantities, 2 + 1 = 3, not the two lines.
        assertEquals(3, ContextUtil.cartCount);

        // The cart tab shows the same lines; pulling it down fetches what was added meanwhile
        ContextUtil.sessionCookie = null;
        MainActivity main = openCartTab();
        assertEquals("Junction Box", rowText(main, 1, R.id.cart_name));
        assertEquals(text(cart, R.id.mycart_allmoney), text(main, R.id.mycart_allmoney));
        // Added without the tab knowing, so only a refresh can show it.
        ServerApi.addCartItem(main, "15");
        SwipeRefreshLayout swipe = main.findViewById(R.id.mycart_swiperefresh);
        // the pull gesture ends in the listener that the cart tab registered
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitForRows(main, 3);
        assertEquals("Wall Mount Bracket", rowText(main, 2, R.id.cart_name));
        assertEquals("4", text(main, R.id.mycart_selelctcount));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void changesQuantitiesOnBothScreens() throws Exception {
        fill("2", "14");
        CartActivity cart = openCart();
        row(cart, 0, R.id.cart_jian).performClick(); // stops at 1: nothing is sent
        // The row shows 2 only after the server has answered. The server's items_qty of 3 is this
        // line's 2 plus the other line's 1.
        row(cart, 0, R.id.cart_jia).performClick();
        waitFor(() -> rowText(cart, 0, R.id.cart_count).equals("2"));
        assertEquals(3, serverCart().getInt("items_qty"));
        assertEquals(String.format("$%.2f", serverCart().getDouble("total")), text(cart, R.id.mycart_allmoney));
        assertEquals("3", text(cart, R.id.mycart_selelctcount));

        MainActivity main = openCartTab();
        assertEquals("2", rowText(main, 0, R.id.cart_count));
        // On the tab, the minus button brings the first line back to 1, so the cart holds 2 items
        // and cartCount follows.
        row(main, 0, R.id.cart_jian).performClick();
        waitFor(() -> rowText(main, 0, R.id.cart_count).equals("1") && text(main, R.id.mycart_selelctcount).equals("2"));
        assertEquals(2, serverCart().getInt("items_qty"));
        assertEquals(String.format("$%.2f", serverCart().getDouble("total")), text(main, R.id.mycart_allmoney));
        assertEquals(2, ContextUtil.cartCount);
    }

    @Test
    public void removesTheFirstRowOnBothScreens() throws Exception {
        fill("2", "14", "15");
        CartActivity cart = openCart();
        // Deleting the first line, product 2, leaves the lines for 14 and 15 in that order.
        row(cart, 0, R.id.cartdelete).performClick();
        waitForRows(cart, 2);
        assertEquals("Junction Box", rowText(cart, 0, R.id.cart_name));
        assertEquals(2, serverCart().getJSONArray("items").length());
        assertEquals("2", text(cart, R.id.mycart_selelctcount));

        MainActivity main = openCartTab();
        row(main, 0, R.id.cartdelete).performClick();
        // Waits first for the server to drop the line, then for the tab's list to show the single
        // remaining row.
        waitFor(() -> serverCart().optJSONArray("items").length() == 1);
        waitForRows(main, 1);
        assertEquals("Wall Mount Bracket", rowText(main, 0, R.id.cart_name));
        assertEquals(String.format("$%.2f", serverCart().getDouble("total")), text(main, R.id.mycart_allmoney));
        assertEquals("1", text(main, R.id.mycart_selelctcount));
    }

    @Test
    public void clearsTheCartAfterConfirmation() throws Exception {
        fill("2", "14");
        CartActivity cart = openCart();
        click(cart, R.id.mycart_clear);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button leaves the cart as it was. The positive one, clicked next, clears it
        // on the server and on the screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, rows(cart).getAdapter().getCount());
        click(cart, R.id.mycart_clear);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRows(cart, 0);
        assertEquals("$0.00", text(cart, R.id.mycart_allmoney));
        assertEquals("0", text(cart, R.id.mycart_selelctcount));
        assertEquals(0, ContextUtil.cartCount);
        assertEquals(0, serverCart().getJSONArray("items").length());

        // The cart tab's own clear button clears at once
        ServerApi.addCartItem(cart, "16");
        MainActivity main = openCartTab();
        click(main, R.id.mycart_clear);
        waitForRows(main, 0);
        assertEquals("$0.00", text(main, R.id.mycart_allmoney));
        assertEquals(0, ContextUtil.cartCount);
        assertEquals(0, serverCart().getJSONArray("items").length());
    }

    @Test
    public void checksOutTheSelectedLines() throws Exception {
        fill("2", "14", "15");
        CartActivity cart = openCart();
        // Every line starts out selected. The checkbox's image, resource id and size are checked,
        // and its centre pixel (10, 10 of a 20 dp image) is compared with the colour expected in
        // each state.
        assertEquals(0xffce2127, assertShowsImage(row(cart, 0, R.id.cart_select), R.drawable.kuang_on, 20, 20).getPixel(10, 10));
        click(cart, R.id.mycart_isselelct); // all selected: select-all clears them
        assertEquals("$0.00", text(cart, R.id.mycart_allmoney));
        ShadowLooper.idleMainLooper(); // the rows are drawn again
        assertEquals(0xffd6d6d6, assertShowsImage(row(cart, 0, R.id.cart_select), R.drawable.kuang, 20, 20).getPixel(10, 10));
        // With nothing selected, the order button no longer takes clicks.
        assertFalse(cart.findViewById(R.id.mycart_createorder).isClickable());
        click(cart, R.id.mycart_isselelct);
        row(cart, 1, R.id.cart_select).performClick();
        assertEquals("2", text(cart, R.id.mycart_selelctcount));
        click(cart, R.id.mycart_createorder);
        // Only the end of the toast's text is fixed, so the check uses endsWith.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("has been created"));
        waitForRows(cart, 1);
        assertEquals("Junction Box", rowText(cart, 0, R.id.cart_name));
        assertEquals(1, serverCart().getJSONArray("items").length());
        // The one pending order holds the two selected lines in cart order. The unselected
        // Junction Box stays in the cart.
        JSONArray pending = pendingOrders();
        assertEquals(1, pending.length());
        JSONArray lines = pending.getJSONObject(0).getJSONArray("items");
        assertEquals(2, lines.length());
        assertEquals("CAM-D4", lines.getJSONObject(0).getString("model"));
        assertEquals("ACC-WM", lines.getJSONObject(1).getString("model"));

        // The cart tab: select-all toggles both ways, then one line is ordered
        ServerApi.addCartItem(cart, "16");
        MainActivity main = openCartTab();
        click(main, R.id.mycart_selected);
        assertEquals("0", text(main, R.id.mycart_selelctcount));
        click(main, R.id.mycart_selected);
        assertEquals("2", text(main, R.id.mycart_selelctcount));
        // Deselecting row 0, Junction Box, orders only product 16's line. Junction Box stays in
        // the cart, and the dealer now has two pending orders.
        row(main, 0, R.id.cart_select).performClick();
        click(main, R.id.mycart_createorder);
        waitForRows(main, 1);
        assertEquals("Junction Box", rowText(main, 0, R.id.cart_name));
        assertEquals(2, pendingOrders().length());
        assertEquals(1, serverCart().getJSONArray("items").length());
    }

    /** The dealer's pending orders, newest first, as the orders screen's pending tab gets them. */
    private static JSONArray pendingOrders() throws Exception {
        // The query asks for customer 101 (the dealer), page 1 with 10 per page, and pending
        // orders only.
        String body = ServerApi.httpGet(RuntimeEnvironment.getApplication(), "/api2/orders/list",
                "customerid=101&pageindex=1&pagesize=10&orderstatus=pending", true);
        return new JSONObject(body).getJSONArray("data");
    }

    @Test
    public void loginAndNetworkFailures() throws Exception {
        // Not signed in: the cart screen sends the user to log in
        CartActivity cart = startActivity(CartActivity.class);
        waitFor(() -> workersDone() && toasted(R.string.not_log_in));
        assertEquals(LoginActivity.class.getName(), nextStartedActivityName(cart));
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A session that ended: the cart tab's reload and a quantity change go to log in
        fill("2");
        MainActivity main = openCartTab();
        // Drops the starts recorded so far, so that the next check sees only the start caused by
        // the session's end.
        shadowOf(main).clearNextStartedActivities();
        // Ends the session on the server while the tab still shows its rows.
        ServerApi.logout(main);
        ShadowToast.reset();
        // The plus click meets the ended session. The user is sent to log in and the count stays
        // at 1.
        row(main, 0, R.id.cart_jia).performClick();
        waitFor(() -> toasted(R.string.not_log_in));
        assertEquals(LoginActivity.class.getName(), nextStartedActivityName(main));
        assertEquals("1", rowText(main, 0, R.id.cart_count));

        // Offline: each action only toasts
        goOffline();
        ShadowToast.reset();
        // With no network, the clear button only toasts, at once and with no wait, and the row
        // stays.
        click(main, R.id.mycart_clear);
        assertEquals(main.getString(R.string.pleasechecknetwork), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(main).getAdapter().getCount());
    }
}
