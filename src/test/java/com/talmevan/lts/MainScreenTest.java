/*
 * Robolectric tests of the main screen: its five tab fragments and tab bar images, the drawer's
 * header and category list, the home promotion cards, search with paging and refresh, and the
 * what's new, promotion and web detail screens reached from it. Each test starts as a guest, and
 * some sign in as the dealer or go offline partway to compare what changes. The helpers read state
 * only from views: waitShown waits for one tab fragment to be the only one visible, and titles and
 * firstRow pass over list rows that have no title view. Categories are seeded through LocalDataDao
 * to control what the drawer builds.
 */
package com.talmevan.lts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevan.lts.activity.CartActivity;
import com.talmevan.lts.activity.CatalogDownloadActivity;
import com.talmevan.lts.activity.LoginActivity;
import com.talmevan.lts.activity.MainActivity;
import com.talmevan.lts.activity.ProductDetail;
import com.talmevan.lts.activity.ProductDetail2;
import com.talmevan.lts.activity.PromotionActivity;
import com.talmevan.lts.activity.SearchResultActivity;
import com.talmevan.lts.activity.WhatsNewActivity;
import com.talmevan.lts.database.LocalDataDao;
import com.talmevan.lts.model.Category;
import com.talmevan.lts.util.ContextUtil;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Main screen tabs and drawer, category drawer, home promotion cards, search, what's new and promotions. */
public class MainScreenTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Waits until the fragment at index is visible and the other four are hidden; any fragment
     * whose hidden flag equals (i == index) is in the wrong state. For index 2, fragments 0, 1, 3
     * and 4 must be hidden and fragment 2 shown.
     */
    private static void waitShown(MainActivity main, int index) throws InterruptedException {
        // The tab fragments are taken to be the first five the manager holds, in tab order.
        List<Fragment> fragments = main.getFragmentManager().getFragments().subList(0, 5); // the tabs' five
        waitFor(() -> {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i).isHidden() == (i == index)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The titles of the search list's product rows, as shown. */
    private static String titles(ListView list) {
        // Joins titles with a bare comma so that expectations can be matched with startsWith; rows
        // without a tv_title, such as a load-more row, are left out.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                out.append(out.length() > 0 ? "," : "").append(((TextView) title).getText());
            }
        }
        return out.toString();
    }

    /**
     * Returns the first child that has a title, passing over rows without one; the test calls it
     * only once the list holds product rows.
     */
    private static View firstRow(ListView list) {
        for (int i = 0; ; i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_title) != null) {
                return list.getChildAt(i);
            }
        }
    }

    @Test
    public void tabsSwitchTheFragmentsAndTheDrawerHeaderShowsTheUser() throws Exception {
        MainActivity main = startActivity(MainActivity.class);
        waitShown(main, 0);
        assertEquals("Sign in", text(main, R.id.tv_name));
        // A guest's cart badge is GONE, while a dealer's empty cart gives INVISIBLE below.
        assertEquals(View.GONE, main.findViewById(R.id.img_cart_red).getVisibility());
        click(main, R.id.home_support_layout);
        waitShown(main, 2);
        // the tab bar's images: the chosen tab's in red, the others grey, the cart's with its word
        assertEquals(0xffce2127, assertShowsImage(main.findViewById(R.id.home_support_iv), R.drawable.tab_bar_tools_on, 24, 24).getPixel(12, 12));
        assertEquals(0xff9e9e9e, assertShowsImage(main.findViewById(R.id.home_home_iv), R.drawable.tab_bar_home_default, 24, 24).getPixel(12, 12));
        assertShowsImage(main.findViewById(R.id.home_cart_iv), R.drawable.tab_bar_cart_default, 40, 24);
        // Clicking the icon itself switches tabs just as its layout does.
        click(main, R.id.home_call_iv);
        waitShown(main, 3);
        // A guest's cart click starts the login screen and leaves tab 3 shown.
        click(main, R.id.home_cart_layout);
        assertEquals(LoginActivity.class.getName(), nextStartedActivityName(main));
        waitShown(main, 3);
        // The catalog tab starts an activity rather than showing a fragment.
        click(main, R.id.home_catelog_layout);
        assertEquals(CatalogDownloadActivity.class.getName(), nextStartedActivityName(main));
        click(main, R.id.home_home_layout);
        waitShown(main, 0);
        click(main, R.id.img_portrait);
        assertEquals(LoginActivity.class.getName(), nextStartedActivityName(main));

        signIn(DEALER, DEALER_PWD);
        MainActivity dealer = startActivity(MainActivity.class);
        assertEquals("Ann Lee", text(dealer, R.id.tv_name));
        assertEquals(View.INVISIBLE, dealer.findViewById(R.id.img_cart_red).getVisibility());
        // For a signed-in user the cart is tab 4, shown in place with no activity started.
        click(dealer, R.id.home_cart_iv);
        waitShown(dealer, 4);
        assertNull(nextStartedActivityName(dealer));

        // a rotation makes the tabs anew in place of the restored ones, not on top of them
        MainActivity turned = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals(5, ((ViewGroup) turned.findViewById(R.id.main_viewgroup)).getChildCount());
    }

    @Test
    public void drawerSyncsTheCategoriesAndAGroupOpensItsProducts() throws Exception {
        MainActivity main = startActivity(MainActivity.class);
        click(main, R.id.main_home_opendrawer);
        ExpandableListView groups = main.findViewById(R.id.left_drawer_listview);
        // The adapter is set only after the categories arrive, so its presence marks the end of
        // the sync, also seen in the hidden progress bar and the four rows saved.
        waitFor(() -> groups.getExpandableListAdapter() != null);
        assertEquals(View.GONE, main.findViewById(R.id.left_drawer_progressbar).getVisibility());
        assertEquals(4, groups.getExpandableListAdapter().getGroupCount());
        assertEquals(4, LocalDataDao.loadCategories(context).size());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        waitFor(() -> { // the drawer slides in as frames are drawn
            // Each pass moves the main looper on 100 ms and draws the window, which lets the
            // drawer's slide-in advance until it reports open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main.getWindow().getDecorView().draw(new Canvas());
            return drawer.isDrawerOpen(Gravity.LEFT);
        });

        // With all groups collapsed, flat position 1 is the second group.
        groups.performItemClick(null, 1, 1); // Recorders
        ListView list = main.findViewById(R.id.search_list);
        waitFor(() -> titles(list).length() > 0);
        assertEquals(6, rowCount(list));
        assertTrue(titles(list).startsWith("4TB Surveillance Drive,8 Channel DVR"));
    }

    @Test
    public void storedCategoriesDropTheRootsAndAChildOpensItsProducts() throws Exception {
        // Of these four stored rows only "Cameras" becomes a group, with the one child "6"; the
        // two roots are dropped, as the asserts below show.
        LocalDataDao.saveCategory(context, new Category("Root Catalog", "1", 0, "", "2"));
        LocalDataDao.saveCategory(context, new Category("Second Root", "2", 0, "", "3"));
        LocalDataDao.saveCategory(context, new Category("Cameras", "3", 2, "1", "6"));
        LocalDataDao.saveCategory(context, new Category("", "6", 3, "", ""));
        MainActivity main = startActivity(MainActivity.class);
        // This broadcast action makes the main screen open the drawer and rebuild it from the
        // stored categories.
        main.sendBroadcast(new Intent("OpenDrawerBroadcast"));
        ExpandableListView groups = main.findViewById(R.id.left_drawer_listview);
        waitFor(() -> groups.getExpandableListAdapter() != null);
        assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
        assertEquals("Cameras", ((Category) groups.getExpandableListAdapter().getGroup(0)).getName());
        assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(0));

        groups.expandGroup(0);
        // Once group 0 is expanded, flat position 1 is its first child.
        groups.performItemClick(null, 1, 0);
        ListView list = main.findViewById(R.id.search_list);
        waitFor(() -> rowCount(list) == 2);
        assertTrue(titles(list).startsWith("8 Camera Pro Kit"));

        // a category the server no longer has: its message is shown
        LocalDataDao.saveCategory(context, new Category("", "9", 3, "", ""));
        main.sendBroadcast(new Intent("OpenDrawerBroadcast"));
        waitFor(() -> groups.getExpandableListAdapter().getChildrenCount(0) == 2);
        groups.expandGroup(0);
        groups.performItemClick(null, 2, 0);
        waitFor(() -> "Category not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeCardsGrowOnScrollAndShowPricesToDealers() throws Exception {
        MainActivity main = startActivity(MainActivity.class);
        RecyclerView cards = main.findViewById(R.id.recyclerView);
        // Waits until more than one card is laid out and the first is a promotion card with its
        // title.
        waitFor(() -> cards.getChildCount() > 1 && cards.getChildAt(0).findViewById(R.id.tv_small_title) != null);
        assertEquals(6, cards.getAdapter().getItemCount()); // five promotions and the footer
        View first = cards.getChildAt(0);
        assertEquals("4MP Dome Camera", text(first, R.id.tv_small_title));
        // A guest sees a sign-in prompt instead of prices, no buy button, and the prompt starts
        // the login screen.
        assertEquals("Sign In For Price", text(first, R.id.tv_special_price));
        assertEquals(View.GONE, first.findViewById(R.id.btn_buy).getVisibility());
        first.findViewById(R.id.tv_special_price).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedActivityName(main));
        first.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("productid"));

        // The first card is twice the height of the rest, and scrolling moves that many pixels
        // from the first card to the second: with heights 400 and 200, scrolling 20 gives 380 and
        // 220.
        int full = first.getLayoutParams().height, half = cards.getChildAt(1).getLayoutParams().height;
        assertEquals(full, 2 * half);
        cards.scrollBy(0, 20);
        assertEquals(full - 20, first.getLayoutParams().height);
        assertEquals(half + 20, cards.getChildAt(1).getLayoutParams().height);

        signIn(DEALER, DEALER_PWD);
        // The controller is kept so the screen can be paused and resumed after buying.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity dealer = controller.get();
        RecyclerView dealerCards = dealer.findViewById(R.id.recyclerView);
        waitFor(() -> dealerCards.getChildCount() > 1 && dealerCards.getChildAt(0).findViewById(R.id.tv_price) != null);
        View card = dealerCards.getChildAt(0);
        assertEquals("$129.99", text(card, R.id.tv_price));
        assertEquals("$99.00", text(card, R.id.tv_special_price));
        card.findViewById(R.id.btn_buy).performClick();
        // The buy request ends by setting the shared cart count, and the resume then shows the red
        // badge.
        waitFor(() -> ContextUtil.cartCount == 1);
        controller.pause().resume();
        assertEquals(View.VISIBLE, dealer.findViewById(R.id.img_cart_red).getVisibility());
    }

    @Test
    public void searchesByKeyboardAndIconAndPagesTheResults() throws Exception {
        MainActivity main = startActivity(MainActivity.class);
        EditText box = main.findViewById(R.id.main_home_search_et);
        ListView list = main.findViewById(R.id.search_list);
        box.setText("cam");
        // The keyboard's search action runs the search and clears the box; the first page holds
        // ten products.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rowCount(list) == 10);
        assertEquals("", box.getText().toString());
        assertTrue(titles(list).startsWith("Wireless Doorbell Camera,8 Camera Pro Kit"));
        // Load more adds the one remaining result, and pulling to refresh goes back to the first
        // page of ten.
        loadMoreRow(list).performClick();
        waitFor(() -> rowCount(list) == 11);
        pullToRefresh(list);
        waitFor(() -> rowCount(list) == 10);

        firstRow(list).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("22", detail.getStringExtra("productid"));

        box.setText("NVR");
        // The search icon runs a search just like the keyboard action.
        click(main, R.id.main_home_search_iv);
        waitFor(() -> rowCount(list) == 3);
        assertTrue(titles(list).startsWith("32 Channel NVR,16 Channel NVR"));

        // the drawer's "what's new" lists every product, newest first
        click(main, R.id.tv_what_new);
        waitFor(() -> rowCount(list) == 10 && titles(list).startsWith("Wireless Doorbell Camera"));

        // the search result screen's price tab sorts by price, cheapest first
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(context, SearchResultActivity.class).putExtra("searchStr", "cam")).setup().get();
        ListView sorted = results.findViewById(R.id.search_list);
        waitFor(() -> rowCount(sorted) == 10);
        click(results, R.id.price);
        waitFor(() -> titles(sorted).startsWith("2MP Bullet Camera,2MP Dome Camera"));
    }

    @Test
    public void searchErrorsAreShown() throws Exception {
        MainActivity main = startActivity(MainActivity.class);
        // An empty box gives the prompt toast before any request, and a non-empty one while
        // offline gives the network toast.
        click(main, R.id.main_home_search_iv);
        assertEquals(main.getString(R.string.homamaininpntsearch), ShadowToast.getTextOfLatestToast());
        goOffline();
        type(main, R.id.main_home_search_et, "camera");
        click(main, R.id.main_home_search_iv);
        assertEquals(main.getString(R.string.pleasechecknetwork), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeOpensWhatsNewAndPromotionsWhichLoadTheirLists() throws Exception {
        MainActivity main = startActivity(MainActivity.class);
        click(main, R.id.home_whatnew_layout);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WhatsNewActivity.class.getName(), intent.getComponent().getClassName());
        WhatsNewActivity whatsNew = Robolectric.buildActivity(WhatsNewActivity.class, intent).setup().get();
        ListView newest = whatsNew.findViewById(R.id.search_list);
        // Pages hold ten products, so load more brings the list to twenty.
        waitFor(() -> rowCount(newest) == 10);
        loadMoreRow(newest).performClick();
        waitFor(() -> rowCount(newest) == 20);
        newest.getChildAt(1).performClick();
        assertEquals(ProductDetail.class.getName(), nextStartedActivityName(whatsNew));

        click(main, R.id.home_promotion_layout);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), intent.getComponent().getClassName());
        PromotionActivity promotions = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        ListView rows = promotions.findViewById(R.id.search_list);
        waitFor(() -> rowCount(rows) == 5);
        rows.getChildAt(1).performClick();
        Intent page = shadowOf(promotions).getNextStartedActivity();
        assertEquals(ProductDetail2.class.getName(), page.getComponent().getClassName());
        ProductDetail2 web = Robolectric.buildActivity(ProductDetail2.class, page).setup().get();
        // A promotion row opens the web detail screen, which loads the bundled item.html asset.
        assertEquals("file:///android_asset/item.html", shadowOf((WebView) web.findViewById(R.id.productdetail_webview)).getLastLoadedUrl());
        // the title bar's cart button: the word "Cart" in black on grey, at its own size
        ImageView cartButton = promotions.findViewById(R.id.shop_mart);
        Bitmap cart = assertShowsImage(cartButton, R.drawable.tab_bar_cart_default, 40, 24);
        assertEquals(0xff9e9e9e, cart.getPixel(0, 12));
        assertEquals(0xff000000, cart.getPixel(6, 12)); // the C's stroke
        // A radius of 1 mapped to 1 shows that the image matrix does not scale the image.
        assertEquals(1f, cartButton.getImageMatrix().mapRadius(1f), 0f);
        click(promotions, R.id.shop_mart);
        assertEquals(CartActivity.class.getName(), nextStartedActivityName(promotions));

        goOffline();
        // Offline, the what's new screen shows the network toast and the promotion screen adds
        // exactly one toast.
        Robolectric.buildActivity(WhatsNewActivity.class).setup();
        assertEquals(main.getString(R.string.pleasechecknetwork), ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        Robolectric.buildActivity(PromotionActivity.class).setup();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
