/*
 * Drives the welcome, login, signup and forgot-password screens under Robolectric. Each test
 * checks what the screens leave behind: tables filled by the first sync, login flags and profile
 * fields in PrefsUtil, the session cookie held in ContextUtil, and the toast shown for each error.
 * Screens are started through the AppTest helpers, fields are typed and clicked by view id, and
 * waitFor is used wherever the work finishes off the UI thread. Several tests change shared state
 * partway through, such as login status, the stored password or the active network, so later steps
 * depend on the order of earlier ones.
 */
package com.talmevan.lts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.NetworkInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talmevan.lts.activity.ForgetPwd;
import com.talmevan.lts.activity.LoginActivity;
import com.talmevan.lts.activity.MainActivity;
import com.talmevan.lts.activity.SignupActivity;
import com.talmevan.lts.activity.WelcomeActivity;
import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.database.DatabaseHelper;
import com.talmevan.lts.database.LocalDataDao;
import com.talmevan.lts.util.ContextUtil;
import com.talmevan.lts.util.PrefsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Welcome screen and first sync, log in, keeping the session, sign up, forgot password. */
public class WelcomeLoginTest extends AppTest {
    /**
     * PrefsUtil, LocalDataDao and DatabaseHelper are all reached through this application context,
     * so the assertions read the same stores the screens wrote.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void welcomeSyncsTheCacheAndOffersLoginSignupSkip() throws Exception {
        WelcomeActivity welcome = startActivity(WelcomeActivity.class);
        // The first sync fills categories and knowledge items in the background, so the test waits
        // until both reach four before the other counts are read without waiting.
        waitFor(() -> LocalDataDao.loadCategories(context).size() == 4 && LocalDataDao.loadKnowledgeItems(context).size() == 4);
        assertEquals(2, LocalDataDao.loadContacts(context).size());
        assertEquals(2, LocalDataDao.loadVideos(context).size());
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        // The slider images are counted straight from the "imagessliding" table with
        // DatabaseUtils, and three rows are expected.
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "imagessliding"));
        // The what's-new icon URL is kept in the "app" preferences under "whats_new_icon", not in
        // the database.
        assertEquals("https://shop.example/media/icon/whats_new.png", context.getSharedPreferences("app", Context.MODE_PRIVATE).getString("whats_new_icon", null));

        // Each button's started activity is checked before the next click, so every check is
        // paired with its own click.
        click(welcome, R.id.welcome_login);
        assertEquals(LoginActivity.class.getName(), nextStartedActivityName(welcome));
        click(welcome, R.id.welcome_signup);
        assertEquals(SignupActivity.class.getName(), nextStartedActivityName(welcome));
        click(welcome, R.id.welcome_skip);
        assertEquals(MainActivity.class.getName(), nextStartedActivityName(welcome));
        // Skip opens the main screen but leaves the welcome screen running; only the logged-in
        // case below finishes it.
        assertFalse(welcome.isFinishing());

        // a logged-in user is sent on to the main screen
        PrefsUtil.setLoginStatus(context, true);
        // With the login flag set, a fresh WelcomeActivity opens MainActivity by itself, with no
        // click, and then finishes.
        WelcomeActivity again = startActivity(WelcomeActivity.class);
        assertEquals(MainActivity.class.getName(), nextStartedActivityName(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void logsInByTheKeyboardKeepsTheSessionAndFetchesTheProfile() throws Exception {
        LoginActivity login = startActivity(LoginActivity.class);
        type(login, R.id.login_username, DEALER);
        type(login, R.id.login_pwd, DEALER_PWD);
        ((EditText) login.findViewById(R.id.login_pwd)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Login completes on a background reply, and the screen finishing marks that point before
        // the stored fields are read.
        waitFor(login::isFinishing);
        assertTrue(PrefsUtil.isLoginStatus(context));
        assertEquals("101", PrefsUtil.getCustomerId(context));
        assertEquals("2", PrefsUtil.getGroup(context));
        assertNotNull(ContextUtil.sessionCookie);
        // City and first name come from a profile fetch made after login, so the test waits again
        // for the city before checking the first name.
        waitFor(() -> "Springfield".equals(PrefsUtil.getCity(context)));
        assertEquals("Ann", PrefsUtil.getFirstName(context));
    }

    @Test
    public void loginErrorsAreShownAndKeepTheScreenOpen() throws Exception {
        LoginActivity login = startActivity(LoginActivity.class);
        // A missing email and then a missing password are caught before any request, so their
        // toasts are checked at once without waiting.
        click(login, R.id.login_login_box);
        assertEquals("Please enter email", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_username, DEALER);
        click(login, R.id.login_login_box);
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_pwd, "wrong1");
        click(login, R.id.login_login_box);
        // A wrong password needs the server's reply before the toast appears; afterwards neither
        // the login flag nor a session cookie is kept.
        waitFor(() -> "Invalid login or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PrefsUtil.isLoginStatus(context));
        assertNull(ContextUtil.sessionCookie);

        // Offline, the click toasts the network message at once and the screen stays open.
        goOffline();
        click(login, R.id.login_login_box);
        assertEquals(context.getString(R.string.pleasechecknetwork), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void storedLoginIsCheckedOnResumeAndCallsLogInAgain() throws Exception {
        signIn(GUEST, GUEST_PWD);

        // a call that needs a session logs in again with the stored credentials
        ContextUtil.sessionCookie = null;
        String info = ServerApi.httpGet(context, "/api2/customers/info", "customerid=102", true);
        // The reply is read as data[0].email, and the cookie must be set again once the call
        // returns.
        assertEquals("guest@example.com", new JSONObject(info).getJSONArray("data").getJSONObject(0).getString("email"));
        assertNotNull(ContextUtil.sessionCookie);

        // the login screen checks the stored login off the UI thread, and closes while it holds
        LoginActivity held = Robolectric.buildActivity(LoginActivity.class).create().start().resume().get();
        assertFalse(held.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the form waits for the check
        // Once the stored login is confirmed, the screen finishes and its dialog is no longer
        // showing.
        waitFor(held::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // and when it no longer holds, asks for the password again
        PrefsUtil.setSignPwd(context, "changed1");
        LoginActivity login = startActivity(LoginActivity.class);
        // The changed stored password no longer matches, so the screen toasts loginchanged, clears
        // the login flag and empties the password field.
        waitFor(() -> toasted(R.string.loginchanged));
        assertFalse(login.isFinishing());
        assertFalse(PrefsUtil.isLoginStatus(context));
        assertEquals("", text(login, R.id.login_pwd));
    }

    /**
     * Every field except email and the two passwords gets a fixed value, so callers vary only
     * those; typing into a field afterwards overwrites it, as the company field is.
     */
    private static void fillSignup(Activity signup, String email, String pwd, String confirm) {
        type(signup, R.id.signup_firstname, "Cal");
        type(signup, R.id.signup_lastname, "Ray");
        type(signup, R.id.signup_email, email);
        type(signup, R.id.signup_phone, "555-0300");
        type(signup, R.id.signup_pwd, pwd);
        type(signup, R.id.signup_confirmpwd, confirm);
        type(signup, R.id.signup_company, "Ray Alarms");
        type(signup, R.id.signup_address, "3 Elm St");
        type(signup, R.id.signup_city, "Dover");
        type(signup, R.id.signup_state, "DE");
        type(signup, R.id.signup_zipcode, "19901");
        type(signup, R.id.signup_federal, "98-7654321");
    }

    @Test
    public void registersWithTheChosenOfficeAndTheAccountLogsIn() throws Exception {
        SignupActivity signup = startActivity(SignupActivity.class);
        Spinner countries = signup.findViewById(R.id.spinner_country);
        Spinner offices = signup.findViewById(R.id.spinner_office);
        // Both spinners are filled from the server with six countries and three offices; the
        // office is then picked by its label rather than by position.
        waitFor(() -> countries.getCount() == 6 && offices.getCount() == 3);
        for (int i = 0; i < offices.getCount(); i++) {
            if ("International Sales".equals(offices.getItemAtPosition(i))) {
                offices.setSelection(i);
            }
        }
        // Country position 1 should show "China" in signup_country, and the chosen office label is
        // mirrored into signup_office.
        countries.setSelection(1);
        waitFor(() -> "International Sales".equals(text(signup, R.id.signup_office)));
        assertEquals("China", text(signup, R.id.signup_country));

        // '&', '=' and '+' in a value reach the server as typed
        fillSignup(signup, "cal@example.com", "se&c=t+7", "se&c=t+7");
        // Both the company and the password hold '&', '=' or '+'. Logging in with that password
        // and reading the company back show the form encoding did not split or alter them.
        type(signup, R.id.signup_company, "R&D + Alarms");
        click(signup, R.id.signup_submit);
        waitFor(signup::isFinishing);
        assertEquals("Thank you for registering", ShadowToast.getTextOfLatestToast());

        signIn("cal@example.com", "se&c=t+7");
        assertTrue(PrefsUtil.isLoginStatus(context));
        JSONObject customer = new JSONObject(ServerApi.httpGet(context, "/api2/customers/info",
                "customerid=" + PrefsUtil.getCustomerId(context), true)).getJSONArray("data").getJSONObject(0);
        // The office is stored as its code "intl", not as the label chosen in the spinner.
        assertEquals("intl", customer.getString("office"));
        assertEquals("China", customer.getString("country"));
        assertEquals("R&D + Alarms", customer.getString("company"));
    }

    @Test
    public void signupChecksTheFormAndShowsTheServersRefusal() throws Exception {
        SignupActivity signup = startActivity(SignupActivity.class);
        Spinner offices = signup.findViewById(R.id.spinner_office);
        // The test waits for the offices and a non-empty country so the checks below run against a
        // loaded form.
        waitFor(() -> offices.getCount() == 3
                && !text(signup, R.id.signup_country).isEmpty());

        // A password under six characters, then two that differ, are refused locally. A valid form
        // with DEALER's email reaches the server, which refuses it while the screen stays open.
        fillSignup(signup, DEALER, "short", "short");
        click(signup, R.id.signup_submit);
        assertEquals("Password must be at least 6 characters", ShadowToast.getTextOfLatestToast());
        fillSignup(signup, DEALER, "secret7", "secret8");
        click(signup, R.id.signup_submit);
        assertEquals("Passwords must match", ShadowToast.getTextOfLatestToast());

        fillSignup(signup, DEALER, "secret7", "secret7");
        click(signup, R.id.signup_submit);
        waitFor(() -> "There is already an account with this email address".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signup.isFinishing());

        // opened offline: no office loads, so none can be chosen
        NetworkInfo network = setActiveNetwork(null);
        SignupActivity offlineSignup = startActivity(SignupActivity.class);
        assertEquals(context.getString(R.string.pleasechecknetwork), ShadowToast.getTextOfLatestToast());
        setActiveNetwork(network);
        fillSignup(offlineSignup, "new@example.com", "secret7", "secret7");
        ((TextView) offlineSignup.findViewById(R.id.signup_country)).setText("Canada");
        click(offlineSignup, R.id.signup_submit);
        assertEquals("Please select office", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordOpensFromLoginAndClosesWithBack() {
        LoginActivity login = startActivity(LoginActivity.class);
        click(login, R.id.login_forgotpwd);
        // The intent started from login is reused to build ForgetPwd, so that screen gets the same
        // extras login sent.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPwd.class.getName(), intent.getComponent().getClassName());

        ForgetPwd forget = Robolectric.buildActivity(ForgetPwd.class, intent).setup().get();
        assertNotNull(forget.findViewById(R.id.forgetpwd_phone));
        assertNotNull(forget.findViewById(R.id.forgetpwd_newpwd));
        click(forget, R.id.forgetpwd_back);
        assertTrue(forget.isFinishing());
    }
}
