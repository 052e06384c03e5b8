/*
 * Covers the contact, support video, knowledge base and storage calculator screens reached from
 * MainActivity's tabs. mainOn can run ServerApi.syncConfig before the activity starts, so lists
 * that depend on config are filled when the screen appears; the refresh and calculator tests skip
 * that step. A test that points ShopServer at a changed seed file through the shop.seed system
 * property relies on seedBack to clear it and reset the server before the next test.
 */
package com.talmevan.lts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevan.lts.activity.CartActivity;
import com.talmevan.lts.activity.KnowledgeBaseArticleActivity;
import com.talmevan.lts.activity.MainActivity;
import com.talmevan.lts.activity.VideoActivity;
import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.ui.XListView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The contact offices, support videos, knowledge base and storage calculator tabs. */
public class SupportTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void seedBack() {
        // Only a test that changed the seed triggers a reset. Clearing the property first means
        // the reset goes back to the default seed.
        if (System.getProperty("shop.seed") != null) {
            System.clearProperty("shop.seed");
            ShopServer.reset();
        }
    }

    /** The main screen on one of its tabs, after the welcome screen's sync when synced. */
    private MainActivity mainOn(int tab, boolean synced) {
        if (synced) {
            // The sync runs before the activity is created, so the contact and video lists can be
            // counted right away without a wait.
            ServerApi.syncConfig(app);
        }
        MainActivity main = startActivity(MainActivity.class);
        click(main, tab);
        return main;
    }

    private static Intent started(Activity activity, View clicked) {
        // Returns the latest activity intent started by the click, or null if the click started
        // none.
        clicked.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void contactTabListsOfficesThatOpenMapDialerAndMail() throws Exception {
        MainActivity main = mainOn(R.id.home_call_layout, true);
        XListView list = main.findViewById(R.id.main_contact_xlistview);
        assertEquals(2, rowCount(list));
        // The first office row sits just past the list's header views.
        View east = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("East Coast Office", text(east, R.id.main_contact_item_title));
        assertEquals("Toll Free: 1-800-555-0100", text(east, R.id.main_contact_item_tollfree));
        assertEquals("Email: east@shop.example", text(east, R.id.main_contact_item_email));
        View west = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        // The second office's toll-free line is hidden.
        assertEquals(View.GONE, west.findViewById(R.id.tollfree_container).getVisibility());

        Intent map = started(main, east.findViewById(R.id.main_contact_item_address_iv));
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The office address goes into a geo URI query with its spaces turned into plus signs.
        assertEquals("geo:0,0?q=100+Harbor+Rd,+Newark,+NJ+07101", map.getDataString());
        Intent dial = started(main, east.findViewById(R.id.main_contact_item_tel_iv));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9735550100", dial.getDataString());
        Intent mail = started(main, east.findViewById(R.id.main_contact_item_email_iv));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:east@shop.example", mail.getDataString());

        click(main, R.id.contact_open_drawer);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        waitFor(() -> { // the drawer slides open as frames pass
            // Each poll advances the main looper by 100 ms and lets the drawer step its scroller,
            // so the slide-in finishes frame by frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.LEFT);
        });
    }

    @Test
    public void pullToRefreshSyncsContactsAgainAndToastsOnFailure() throws Exception {
        // Without the sync the contact list starts empty; a pull runs the sync and fills the two
        // offices.
        MainActivity main = mainOn(R.id.home_call_layout, false);
        XListView list = main.findViewById(R.id.main_contact_xlistview);
        assertEquals(0, rowCount(list));
        pullToRefresh(list);
        waitFor(() -> rowCount(list) == 2);

        // a config answer without its images fails the sync: the list stays, the toast tells
        Path seed = Paths.get(System.getProperty("basedir", "."), "stubs/server/seed.json");
        JSONObject broken = new JSONObject(new String(Files.readAllBytes(seed), "UTF-8"));
        broken.getJSONObject("config").remove("images");
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, broken.toString().getBytes("UTF-8"));
        // From the next reset on, the server serves the changed seed.
        System.setProperty("shop.seed", file.toString());
        ShopServer.reset();
        pullToRefresh(list);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.loadingcontractfail), ShadowToast.getTextOfLatestToast());
        // The failed sync leaves the two rows from the earlier refresh in place.
        assertEquals(2, rowCount(list));
    }

    @Test
    public void videoRowPlaysItsUrlAndCartIconOpensCart() {
        MainActivity main = mainOn(R.id.home_support_layout, true);
        ListView list = main.findViewById(R.id.mainsupportvideo_gridview);
        // This list has no header views, so position 1 is the second video.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Setting up an NVR", text(row, R.id.mainsupportvideo_item_title));

        Intent play = started(main, row);
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        WebView web = video.findViewById(R.id.video_webview);
        // The video page loads by URL into a WebView.
        assertEquals("https://shop.example/media/video/nvr.html", shadowOf(web).getLastLoadedUrl());
        click(video, R.id.video_back);
        assertTrue(video.isFinishing());

        Intent cart = started(main, main.findViewById(R.id.tomyorder));
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());

        // recreated (as after a rotation), the support screen holds its three tabs once
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        // Three children after recreation show that the support tabs were added once and not
        // twice.
        assertEquals(3, ((ViewGroup) again.findViewById(R.id.main_support_viewgroup)).getChildCount());
    }

    @Test
    public void knowledgeBaseGroupsArticlesAndOpensOne() throws Exception {
        MainActivity main = mainOn(R.id.home_support_layout, true);
        click(main, R.id.main_support_know_layout);
        ExpandableListView list = main.findViewById(R.id.mainsupportknow_expanlistview);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // Four groups, each titled with its article count in parentheses, as in "IP SYSTEMS(1)".
        assertEquals(4, groups.getGroupCount());
        assertEquals("IP SYSTEMS(1)", text(groups.getGroupView(1, false, null, list), R.id.mainsupportknow_group_item_title));

        View child = groups.getChildView(1, 0, true, null, list);
        assertEquals("Finding a camera on the network", text(child, R.id.mainsupportknow_child_item_title));
        Intent open = started(main, child);
        KnowledgeBaseArticleActivity article = Robolectric.buildActivity(KnowledgeBaseArticleActivity.class, open)
                .setup().get();
        TextView title = article.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().toString().equals("Finding a camera on the network"));
        WebView web = article.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("discovery tool"));

        // an article the server doesn't have is told of
        Robolectric.buildActivity(KnowledgeBaseArticleActivity.class, new Intent(open).putExtra("articleid", "99")).setup();
        waitFor(() -> app.getString(R.string.servererror).equals(ShadowToast.getTextOfLatestToast()));

        // without a network the article is not asked for
        goOffline();
        KnowledgeBaseArticleActivity offline = Robolectric.buildActivity(KnowledgeBaseArticleActivity.class, open)
                .setup().get();
        assertEquals(app.getString(R.string.pleasechecknetwork), ShadowToast.getTextOfLatestToast());
        // Offline, the WebView never receives any loadData call.
        assertNull(shadowOf((WebView) offline.findViewById(R.id.webview)).getLastLoadData());
    }

    @Test
    public void storageCalculatorRecomputesAsInputsChange() {
        MainActivity main = mainOn(R.id.home_support_layout, false);
        click(main, R.id.main_support_tools_layout);
        TextView frame = main.findViewById(R.id.AverageFrameSize);
        TextView bandwidth = main.findViewById(R.id.TotalBandwidthRequired);
        TextView storage = main.findViewById(R.id.EstimatedStorage);
        // The frame size is shown from the default toggles before any input, while bandwidth stays
        // empty until every number field holds a value.
        assertEquals("1.50", frame.getText().toString());
        assertEquals("", bandwidth.getText().toString());

        type(main, R.id.NumberofCameras, "4");
        type(main, R.id.FrameRateperCamera, "30");
        type(main, R.id.HoursEachCamera, "24");
        // With 4 cameras at 30 frames a second for 24 hours, the defaults give 2.16 bandwidth and
        // 326.59 storage.
        assertEquals("2.16", bandwidth.getText().toString());
        assertEquals("326.59", storage.getText().toString());

        click(main, R.id.CameraStream_mpeg4);
        click(main, R.id.CameraResolution_d1);
        click(main, R.id.VideoQuality_Low);
        // The new toggles raise the frame size from 1.50 to 2.56. Bandwidth and storage both grow
        // by the same factor of about 1.70, from 2.16 to 3.68 and from 326.59 to 556.42.
        assertEquals("2.56", frame.getText().toString());
        assertEquals("3.68", bandwidth.getText().toString());
        assertEquals("556.42", storage.getText().toString());

        // a field that is not a number: the frame size follows the toggles, the results are cleared
        type(main, R.id.HoursEachCamera, "");
        // With the hours field empty, changing the quality still recomputes the frame size to
        // 6.67, but both results are cleared.
        click(main, R.id.VideoQuality_Highest);
        assertEquals("6.67", frame.getText().toString());
        assertEquals("", bandwidth.getText().toString());
        assertEquals("", storage.getText().toString());
    }
}
