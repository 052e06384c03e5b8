/*
 * Drives the account screens end to end against the shop server that AppTest starts and resets
 * before each test. Each test signs in through the login screen, or stays a guest, and seeds
 * server data through ServerApi. It then starts activities and waits on the main looper and the
 * worker threads before checking views, toasts, stored preferences and the server's own answers.
 * The orders test pages through the all-orders tab, then goes offline or sends requests to a dead
 * proxy, to check that failed or late replies leave the list consistent. requestsFail sets
 * JVM-wide properties, so an @After method clears them after every test.
 */
package com.talmevan.lts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talmevan.lts.activity.AboutActivity;
import com.talmevan.lts.activity.AccountInformationActivity;
import com.talmevan.lts.activity.CartActivity;
import com.talmevan.lts.activity.CompanyInformationActivity;
import com.talmevan.lts.activity.LoginActivity;
import com.talmevan.lts.activity.MainActivity;
import com.talmevan.lts.activity.ModifyPwd;
import com.talmevan.lts.activity.MyInformation;
import com.talmevan.lts.activity.MyMessage;
import com.talmevan.lts.activity.OrdersActivity;
import com.talmevan.lts.activity.ProductDetail;
import com.talmevan.lts.activity.SettingsActivity;
import com.talmevan.lts.activity.WelcomeActivity;
import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.fragment.OrdersAllFragment;
import com.talmevan.lts.fragment.OrdersCompleteFragment;
import com.talmevan.lts.fragment.PaymentOrdersFragment;
import com.talmevan.lts.fragment.PendingPaymentOrdersFragment;
import com.talmevan.lts.util.ContextUtil;
import com.talmevan.lts.util.PrefsUtil;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Orders, the account screens, password change, log out, about and messages. */
public class AccountTest extends AppTest {
    /**
     * The application of the current Robolectric run, shared by the ServerApi calls and the
     * PrefsUtil reads so that both see the same stored session and preferences.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Signs in as the dealer and waits for the profile that the login fetches. */
    private void signInDealer() throws InterruptedException {
        // The login's profile fetch runs on a worker thread. Waiting until the stored zipcode is
        // non-empty is taken as the sign that the profile has been written, so later reads of
        // names and addresses see the dealer.
        signIn(DEALER, DEALER_PWD);
        waitFor(() -> !PrefsUtil.getZipcode(ctx).isEmpty());
    }

    /**
     * The lists here carry header and footer views, so ListView wraps their adapter in a
     * HeaderViewListAdapter. Unwrapping it gives only the data rows, so getCount() counts orders
     * or messages without the pull header and load-more row. The cast fails if the list's adapter
     * is not wrapped.
     */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The order list of the pager's page of that type. */
    private static ListView list(FragmentActivity activity, Class<? extends Fragment> type) {
        // Searches the fragments that the support manager holds, so the pager must already have
        // created that page. Every order tab is looked up by the same list id, so only the
        // fragment class tells the tabs apart.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.myordersall_xlist);
            }
        }
        // Failing with an AssertionError that names the class makes a missing page a readable test
        // failure rather than a null dereference.
        throw new AssertionError(type + " not shown");
    }

    /**
     * Runs after every test, so a test that stops between turning failures on and off cannot leave
     * the proxy set for later tests in the same JVM.
     */
    @After
    public void requestsPass() {
        requestsFail(false);
    }

    /** Sends every request to a proxy on a closed loopback port, so that it fails, or no longer. */
    private static void requestsFail(boolean fail) {
        // Both schemes are set because a request may use either. The device still reports a
        // network, so a request fails at the connection instead, and the test reaches the
        // server-error path rather than the offline one.
        for (String scheme : new String[]{"http", "https"}) {
            if (fail) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", "9");
            } else {
                System.clearProperty(scheme + ".proxyHost");
                System.clearProperty(scheme + ".proxyPort");
            }
        }
    }

    @Test
    public void ordersPageByStatusAndOpenTheirGoods() throws Exception {
        signInDealer();
        // Nine orders on top of those the dealer already has. The first page waits for 10 rows and
        // a later load-more brings the total to 11, which is consistent with pages of 10.
        for (int i = 0; i < 9; i++) {
            assertEquals(1, ServerApi.createOrder(ctx, "14", "2").get("state"));
        }
        OrdersActivity orders = startActivity(OrdersActivity.class);
        ListView all = list(orders, OrdersAllFragment.class);
        // Orders load on a worker thread, and waitFor keeps running the main looper until the
        // reply has filled the first page.
        waitFor(() -> rows(all).getCount() == 10);

        // getView with no recycled view builds the row as the list would. The newest order comes
        // first, so row 0 is the last one created. The label's full-width colon is part of the
        // expected text.
        View row = rows(all).getView(0, null, all);
        assertEquals("Order #100000011", text(row, R.id.myorder_item_orderno));
        assertEquals("pending", text(row, R.id.myorder_item_type));
        assertEquals("Total： $25.00", text(row, R.id.myorder_item_total));
        // Each order row holds its own nested list of goods. Clicking a good starts ProductDetail
        // with the product id in the "productid" extra, read here from Robolectric's record of
        // started activities.
        ListView goods = row.findViewById(R.id.myorder_item_listview);
        View good = goods.getAdapter().getView(0, null, goods);
        assertEquals("Model: ACC-JB", text(good, R.id.myorder_item_gooditem_model));
        assertEquals("x2", text(good, R.id.myorder_item_gooditem_count));
        good.performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(ProductDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("14", detail.getStringExtra("productid"));

        // a load-more answered after a later refresh (here one offline) leaves page one as it is
        loadMoreRow(all).performClick();
        // The network that was active is kept, so the device can be put back online later.
        NetworkInfo online = setActiveNetwork(null);
        pullToRefresh(all);
        // Waiting for the workers lets the page-two reply land after the offline refresh. The list
        // must still hold exactly the first ten rows.
        waitFor(AppTest::workersDone);
        waitFor(() -> rows(all).getCount() == 10);

        // load more: the second page adds the last order, though first tried offline and then
        // through a failed request (told of); refresh: page one again, newest first
        loadMoreRow(all).performClick();
        setActiveNetwork(online);
        requestsFail(true);
        loadMoreRow(all).performClick();
        waitFor(() -> toasted(R.string.servererror));
        requestsFail(false);
        loadMoreRow(all).performClick();
        waitFor(() -> rows(all).getCount() == 11);
        // Created after both pages were loaded, so it can only appear through a refresh. As the
        // next order after #100000011, it becomes #100000012.
        ServerApi.createOrder(ctx, "2", "1");
        // back to the top: outside touch mode, the first pull's setSelection(0) moved a row up
        all.scrollListBy(-all.getHeight());
        pullToRefresh(all);
        // The refresh replaces both pages with page one, so the count drops from 11 to 10 and the
        // new order heads the list.
        waitFor(() -> rows(all).getCount() == 10);
        assertEquals("Order #100000012", text(rows(all).getView(0, null, all), R.id.myorder_item_orderno));

        // a failed refresh keeps the two pages shown: the next load-more asks for the third
        for (int i = 0; i < 8; i++) {
            ServerApi.createOrder(ctx, "14", "1");
        }
        loadMoreRow(all).performClick();
        waitFor(() -> rows(all).getCount() == 20);
        // Scrolls back up by twenty list heights before the pull, because the earlier pull needed
        // the list at its top.
        all.scrollListBy(-20 * all.getHeight());
        setActiveNetwork(null);
        pullToRefresh(all);
        setActiveNetwork(online);
        loadMoreRow(all).performClick();
        waitFor(AppTest::workersDone);
        // All 20 orders are already shown, so page three is empty, and the count stays at 20 once
        // every worker has ended.
        assertEquals(20, rows(all).getCount());

        // a tab moves the pager, a swipe moves the tabs
        ViewPager pager = orders.findViewById(R.id.myorders_viewpage);
        // The payment tab is pager page 2. The click moves the pager and turns that tab's text
        // red.
        click(orders, R.id.myorders_payment);
        assertEquals(2, pager.getCurrentItem());
        int red = orders.getColor(R.color.red);
        assertEquals(red, ((TextView) orders.findViewById(R.id.myorders_payment)).getCurrentTextColor());
        ListView payment = list(orders, PaymentOrdersFragment.class);
        waitFor(() -> rows(payment).getCount() == 1);

        // on each other tab, a pull whose request fails is told of and stops refreshing
        waitFor(AppTest::workersDone);
        requestsFail(true);
        for (Class<? extends Fragment> tab : Arrays.asList(PendingPaymentOrdersFragment.class,
                PaymentOrdersFragment.class, OrdersCompleteFragment.class)) {
            ListView list = list(orders, tab);
            // The adapter's first item is the pull header. A height of 0 on its first child means
            // the header has collapsed back, that is, refreshing has stopped.
            View header = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
            // Cleared so that toasted sees a toast caused by this tab's pull and not one left over
            // from the previous tab.
            ShadowToast.reset();
            pullToRefresh(list);
            waitFor(() -> toasted(R.string.servererror) && header.getLayoutParams().height == 0);
        }
        requestsFail(false);
        // Moving the pager directly stands for a swipe. The tab row follows it, so the complete
        // tab turns red and the payment tab no longer is.
        pager.setCurrentItem(3);
        assertEquals(red, ((TextView) orders.findViewById(R.id.myorders_complete)).getCurrentTextColor());
        assertFalse(red == ((TextView) orders.findViewById(R.id.myorders_payment)).getCurrentTextColor());
    }

    @Test
    public void accountOverviewShowsCountsAndOpensItsRows() throws Exception {
        signInDealer();
        // The same product twice gives a cart count of 2.
        ServerApi.addCartItem(ctx, "2");
        ServerApi.addCartItem(ctx, "2");
        MyInformation info = startActivity(MyInformation.class);
        TextView orderCount = info.findViewById(R.id.order_number);
        TextView cartCount = info.findViewById(R.id.cart_number);
        // Both counts arrive from requests, so the test waits until both are visible before
        // reading their text.
        waitFor(() -> cartCount.getVisibility() == View.VISIBLE && orderCount.getVisibility() == View.VISIBLE);
        assertEquals("1", orderCount.getText().toString());
        assertEquals("2", cartCount.getText().toString());

        // Parallel arrays: clicking each id must start the class at the same index.
        // getNextStartedActivity takes the intent off Robolectric's queue, so each check sees only
        // its own click's start.
        int[] ids = {R.id.myaccount_myorders, R.id.myaccount_mycart, R.id.myaccount_companyinfo, R.id.myaccount_about, R.id.tosetting};
        Class<?>[] targets = {OrdersActivity.class, CartActivity.class, CompanyInformationActivity.class, AboutActivity.class, SettingsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(info, ids[i]);
            assertEquals(targets[i].getName(), nextStartedActivityName(info));
        }
        // On this screen the messages button finishes the activity.
        click(info, R.id.main_account_mymsg);
        assertTrue(info.isFinishing());
    }

    @Test
    public void settingsOpenAccountInformationAndPasswordChange() throws Exception {
        signInDealer();
        SettingsActivity settings = startActivity(SettingsActivity.class);
        click(settings, R.id.setting_accountinformation);
        assertEquals(AccountInformationActivity.class.getName(), nextStartedActivityName(settings));
        click(settings, R.id.setting_modifypassword);
        assertEquals(ModifyPwd.class.getName(), nextStartedActivityName(settings));
        click(settings, R.id.setting_back);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void editAccountInformationStoresAndSendsTheNames() throws Exception {
        signInDealer();
        AccountInformationActivity account = startActivity(AccountInformationActivity.class);
        // The form is filled from the stored profile: first name Ann and the sign-in email.
        assertEquals("Ann", text(account, R.id.accountinformation_firstname));
        assertEquals(DEALER, text(account, R.id.accountinformation_email));
        type(account, R.id.accountinformation_firstname, "Anna");
        type(account, R.id.accountinformation_lastname, "Leeds");
        click(account, R.id.accountinformation_submit);
        waitFor(() -> toasted(R.string.updateinformationsuccess));

        // A new screen reads the saved names back. The server, asked for customer 101 (the
        // dealer), returns first and last name joined by a space.
        AccountInformationActivity again = startActivity(AccountInformationActivity.class);
        assertEquals("Anna", text(again, R.id.accountinformation_firstname));
        assertEquals("Leeds", PrefsUtil.getLastName(ctx));
        assertEquals("Anna Leeds", ServerApi.getCustomerInfo(ctx, "101").get("name"));

        // '&' in a name reaches the server as typed
        type(again, R.id.accountinformation_firstname, "A&B");
        // The wait is on the stored first name rather than on a toast, because the first submit's
        // success toast may still be the latest one.
        click(again, R.id.accountinformation_submit);
        waitFor(() -> "A&B".equals(PrefsUtil.getFirstName(ctx)));
        assertEquals("A&B Leeds", ServerApi.getCustomerInfo(ctx, "101").get("name"));
    }

    @Test
    public void companyInformationPreselectsTheCountryAndSavesTheAddress() throws Exception {
        signInDealer();
        CompanyInformationActivity company = startActivity(CompanyInformationActivity.class);
        Spinner countries = company.findViewById(R.id.spinner_country);
        waitFor(() -> countries.getAdapter() != null);
        assertEquals("United States", countries.getSelectedItem());
        // Position 0 is Canada, as the country stored after the save shows.
        countries.setSelection(0);
        type(company, R.id.et_city, "Toronto");
        type(company, R.id.et_postcode, "M5H 2N2");
        click(company, R.id.accountinformation_submit);
        waitFor(() -> toasted(R.string.updateinformationsuccess));
        assertEquals("Canada", PrefsUtil.getCountry(ctx));
        assertEquals("Toronto", PrefsUtil.getCity(ctx));

        // After the stored city is cleared, fetching the profile writes the server's Toronto back
        // into preferences, which shows that the server kept it.
        PrefsUtil.setCity(ctx, "");
        ServerApi.getCustomerInfo(ctx, "101");
        assertEquals("Toronto", PrefsUtil.getCity(ctx));

        // opened offline, the list never loads: the stored country is sent with the rest
        NetworkInfo online = setActiveNetwork(null);
        // Started while offline, so the spinner never gets its list. The network is back before
        // the submit, so the save can reach the server.
        CompanyInformationActivity offline = startActivity(CompanyInformationActivity.class);
        setActiveNetwork(online);
        type(offline, R.id.et_city, "Ottawa");
        click(offline, R.id.accountinformation_submit);
        waitFor(() -> "Ottawa".equals(PrefsUtil.getCity(ctx)));
        assertEquals("Canada", PrefsUtil.getCountry(ctx));
    }

    @Test
    public void changedPasswordKeepsTheNextAutomaticLogin() throws Exception {
        signInDealer();
        ModifyPwd modify = startActivity(ModifyPwd.class);
        type(modify, R.id.modifypwd_oldpwd, DEALER_PWD);
        // '&', '=' and '+' have a meaning in form-encoded requests. The two logins below show that
        // the server stored the whole string.
        type(modify, R.id.modifypwd_newpwd, "s&c=t+99");
        type(modify, R.id.modifypwd_renewpwd, "s&c=t+99");
        click(modify, R.id.modifypwd_submit);
        waitFor(modify::isFinishing);
        assertTrue(toasted(R.string.changepwdsucccess));
        // State 1 is an accepted login and 0 a refused one.
        assertEquals(0, ServerApi.login(ctx, DEALER, "s").get("state")); // not the part before '&'
        assertEquals(1, ServerApi.login(ctx, DEALER, "s&c=t+99").get("state"));

        // the login screen signs in again with what is stored, and the user stays logged in
        LoginActivity login = startActivity(LoginActivity.class);
        // LoginActivity finishes by itself only if the automatic login with the stored password
        // succeeds, so the stored password must be the new one.
        waitFor(login::isFinishing);
        assertTrue(PrefsUtil.isLoginStatus(ctx));
    }

    @Test
    public void changePasswordChecksTheFormAndTheOldPassword() throws Exception {
        signInDealer();
        ModifyPwd modify = startActivity(ModifyPwd.class);
        // Parallel arrays: each form leaves one field empty or makes the two new passwords differ.
        // The toast is checked right after the click with no wait, so these checks come before any
        // request.
        String[][] forms = {{"", "a", "a"}, {"x", "", "a"}, {"x", "a", ""}, {"x", "a", "b"}};
        int[] messages = {R.string.oldpwdnull, R.string.newpwdnull, R.string.renewpwdnull, R.string.twopwdnoequal};
        for (int i = 0; i < forms.length; i++) {
            type(modify, R.id.modifypwd_oldpwd, forms[i][0]);
            type(modify, R.id.modifypwd_newpwd, forms[i][1]);
            type(modify, R.id.modifypwd_renewpwd, forms[i][2]);
            click(modify, R.id.modifypwd_submit);
            assertTrue(toasted(messages[i]));
        }
        // The new-password field still holds "a" from the last form, so with the repeat set to "a"
        // the form passes. The server then rejects the old password, and the screen empties the
        // old and new password fields and stays open.
        type(modify, R.id.modifypwd_oldpwd, "wrong1");
        type(modify, R.id.modifypwd_renewpwd, "a");
        click(modify, R.id.modifypwd_submit);
        waitFor(() -> toasted(R.string.oldpwdfail));
        assertEquals("", text(modify, R.id.modifypwd_oldpwd));
        assertEquals("", text(modify, R.id.modifypwd_newpwd));
        assertFalse(modify.isFinishing());
    }

    @Test
    public void logOutClearsTheSessionAndShowsWelcome() throws Exception {
        signInDealer();
        // Gives ContextUtil.cartCount a non-zero value, so the log out has a count to reset.
        ServerApi.addCartItem(ctx, "2");
        ServerApi.refreshCartCount(ctx);
        SettingsActivity settings = startActivity(SettingsActivity.class);
        click(settings, R.id.setting_logout);
        waitFor(settings::isFinishing);
        assertEquals(WelcomeActivity.class.getName(), nextStartedActivityName(settings));
        assertFalse(PrefsUtil.isLoginStatus(ctx));
        assertEquals("0", PrefsUtil.getGroup(ctx));
        assertEquals(0, ContextUtil.cartCount);
        // A state of -1 here shows that the server session has ended as well.
        assertEquals(-1, ServerApi.getCustomerInfo(ctx, "101").get("state"));
    }

    @Test
    public void aboutLoadsTheAboutPageAndGoesBack() {
        AboutActivity about = startActivity(AboutActivity.class);
        // The about screen uses the product detail layout's WebView and back button ids.
        WebView web = about.findViewById(R.id.productdetail_webview);
        assertEquals("http://mobile.store.example/about-us", shadowOf(web).getLastLoadedUrl());
        click(about, R.id.productdetail_back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void cartTabOpensMessagesWhichClearAll() throws Exception {
        signInDealer();
        MainActivity main = startActivity(MainActivity.class);
        click(main, R.id.home_cart_layout);
        click(main, R.id.main_account_mymsg);
        assertEquals(MyMessage.class.getName(), nextStartedActivityName(main));

        // Robolectric records the started intent without running the activity, so MyMessage is
        // started separately. Clear all empties its adapter at once, with no wait.
        MyMessage messages = startActivity(MyMessage.class);
        ListView list = messages.findViewById(R.id.mymessage_listview);
        assertEquals(5, rows(list).getCount());
        click(messages, R.id.mymessage_clearall);
        assertEquals(0, rows(list).getCount());
        click(messages, R.id.mymessage_back);
        assertTrue(messages.isFinishing());
    }

    @Test
    public void aGuestIsSentToLogIn() throws Exception {
        // With no stored login, the orders screen toasts, finishes and starts the login screen.
        OrdersActivity orders = startActivity(OrdersActivity.class);
        waitFor(orders::isFinishing);
        assertTrue(toasted(R.string.not_log_in));
        assertEquals(LoginActivity.class.getName(), nextStartedActivityName(orders));

        MyInformation info = startActivity(MyInformation.class);
        assertEquals(View.GONE, info.findViewById(R.id.order_number).getVisibility());
        // Each of these rows sends a guest to log in instead of to its own screen.
        for (int id : new int[]{R.id.myaccount_myorders, R.id.myaccount_mycart, R.id.myaccount_companyinfo}) {
            click(info, id);
            assertEquals(LoginActivity.class.getName(), nextStartedActivityName(info));
        }

        // A guest can open the account form. Only the submit finds that no one is logged in.
        AccountInformationActivity account = startActivity(AccountInformationActivity.class);
        click(account, R.id.accountinformation_submit);
        waitFor(account::isFinishing);
        assertTrue(toasted(R.string.not_log_in));
        assertEquals(LoginActivity.class.getName(), nextStartedActivityName(account));

        ModifyPwd modify = startActivity(ModifyPwd.class);
        type(modify, R.id.modifypwd_oldpwd, "x");
        type(modify, R.id.modifypwd_newpwd, "y");
        type(modify, R.id.modifypwd_renewpwd, "y");
        click(modify, R.id.modifypwd_submit);
        waitFor(modify::isFinishing);
        // The password screen uses loginrequired, not the not_log_in message the other screens
        // show.
        assertTrue(toasted(R.string.loginrequired));
        assertEquals(LoginActivity.class.getName(), nextStartedActivityName(modify));
    }
}
