/*
 * Drives the product detail activity and the home and search screens, checking a loaded product
 * page, its share sheet, and adding to the cart from the detail page, a home card and a search
 * row. The error cases covered are a guest user, an unapproved account, an unknown product, a
 * session ended on the server, and no network. Each page opened through start or open goes into
 * the static opened list, and leavePages tears down whatever is still alive after each test.
 * Product data arrives asynchronously, so checks on loaded text go through waitFor first. Cart
 * results are checked both in the app's badge or ContextUtil.cartCount and on the server through
 * serverCartQty.
 */
package com.talmevan.lts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevan.lts.activity.LoginActivity;
import com.talmevan.lts.activity.MainActivity;
import com.talmevan.lts.activity.ProductDetail;
import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.util.ContextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Product detail, sharing it, and adding products to the cart from the detail, a home card and a search row. */
public class ProductDetailTest extends AppTest {
    /**
     * Static because the open and start helpers are static; leavePages empties it after every
     * test, so it only ever holds pages from the running test.
     */
    private static final List<ActivityController<ProductDetail>> opened = new ArrayList<>();

    /** Leaves the test's product pages, so that their banner timers end with them. */
    @After
    public void leavePages() {
        // Pages destroyed by their own test are passed over. The first test destroys its
        // controller itself, and running destroy a second time on it is not wanted.
        for (ActivityController<ProductDetail> page : opened) {
            if (!page.get().isDestroyed()) {
                page.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /**
     * Returns right after setup without waiting for the detail request, so it suits products whose
     * load fails and whose name never fills in.
     */
    private static ProductDetail open(String productId) {
        return start(productId).get();
    }

    private static ActivityController<ProductDetail> start(String productId) {
        // The product id travels as the "productid" string extra. setup takes the activity through
        // create, start and resume, which is where the detail load begins.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetail.class).putExtra("productid", productId);
        ActivityController<ProductDetail> page = Robolectric.buildActivity(ProductDetail.class, intent).setup();
        opened.add(page);
        return page;
    }

    /**
     * A non-empty name field is the sign that the detail answer has arrived. For an unknown id it
     * never fills, so failure tests use open instead.
     */
    private static ProductDetail openLoaded(String productId) throws InterruptedException {
        ProductDetail detail = open(productId);
        TextView name = detail.findViewById(R.id.productdetail_name);
        waitFor(() -> name.length() > 0);
        return detail;
    }

    /**
     * Reads only what the last loadData call passed. Pages filled with loadDataWithBaseURL are
     * read separately, as for the details tab.
     */
    private static String webData(WebView view) {
        return shadowOf(view).getLastLoadData().data;
    }

    /**
     * Asks the server rather than the app, so a badge that changes without a real cart add would
     * still fail the test. The count is items_qty inside the "object" member.
     */
    private static int serverCartQty() throws Exception {
        return ((JSONObject) ServerApi.getCartItems(RuntimeEnvironment.getApplication()).get("object")).getInt("items_qty");
    }

    @Test
    public void showsTheProductWithBannerTabsAndPrice() throws Exception {
        // Threads alive before the page opens. At the end, any Timer- thread not in this set must
        // have been started by this page.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<ProductDetail> controller = start("2");
        ProductDetail detail = controller.get();
        waitFor(() -> text(detail, R.id.productdetail_name).length() > 0);
        assertEquals("4MP Dome Camera", text(detail, R.id.productdetail_name));
        assertEquals("CAM-D4", text(detail, R.id.productdetail_model));
        assertEquals("In Stock", text(detail, R.id.productdetail_status));
        // No one is signed in yet, so the price field holds a prompt instead of a price, and
        // clicking it opens the login screen.
        assertEquals("Sign In for Price", text(detail, R.id.productdetail_price));
        assertTrue(webData(detail.findViewById(R.id.productdetail_shortdescription)).contains("model CAM-D4"));
        ViewPager banner = detail.findViewById(R.id.productdetail_viewpager);
        // Product 2 has two banner images and two tips; both are checked before the timer turns
        // the banner.
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.tipsBox)).getChildCount());
        waitFor(() -> banner.getCurrentItem() == 1); // the timer turns the banner after 3 s
        ViewPager info = detail.findViewById(R.id.productdetail_info_viewpage);
        assertEquals(2, info.getAdapter().getCount());
        // Page 0 of the info pager is the details tab. Its WebView is filled through
        // loadDataWithBaseURL, so the model's table cell is read from that record.
        WebView details = info.getChildAt(0).findViewById(R.id.ProductInfo_Details_textview);
        assertTrue(shadowOf(details).getLastLoadDataWithBaseURL().data.contains("<td>CAM-D4</td>"));
        // Choosing the specification tab moves the info pager to page 1 and turns that tab's text
        // red.
        click(detail, R.id.tv_SPECIFICATION);
        assertEquals(1, info.getCurrentItem());
        assertEquals(detail.getResources().getColor(R.color.red), ((TextView) detail.findViewById(R.id.tv_SPECIFICATION)).getCurrentTextColor());

        // "Sign In for Price" leads to the login screen; signed in, the page shows the special price
        click(detail, R.id.productdetail_price);
        assertEquals(LoginActivity.class.getName(), nextStartedActivityName(detail));
        signIn(DEALER, DEALER_PWD);
        // The new session only shows once the page passes through pause and resume. The dealer
        // price is then read without a wait.
        controller.pause().resume();
        assertEquals("$99.00", text(detail, R.id.productdetail_price));
        click(detail, R.id.productdetail_back);
        assertTrue(detail.isFinishing());
        controller.pause().stop().destroy(); // the banner's timer ends with the page
        // Passes only once every Timer- thread started during the test has stopped, showing that
        // destroying the page cancels the banner timer.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-") && !before.contains(t)));

        // The dealer session from the first part is still active, so product 3 shows its price,
        // $219.00, instead of the sign-in prompt.
        ProductDetail outOfStock = openLoaded("3");
        assertEquals("Out of Stock", text(outOfStock, R.id.productdetail_status));
        waitFor(() -> text(outOfStock, R.id.productdetail_price).equals("$219.00"));
    }

    @Test
    public void detailLoadFailsWithoutNetworkOrForAnUnknownProduct() throws Exception {
        // Id 999 has no product on the server, so the detail request fails with the
        // getproductdetailfail toast.
        ProductDetail unknown = open("999");
        waitFor(() -> toasted(R.string.getproductdetailfail));
        click(unknown, R.id.productdetail_share); // no link to share: the sheet stays shut
        assertEquals(View.GONE, unknown.findViewById(R.id.layout_share).getVisibility());
        goOffline();
        ProductDetail offline = open("2");
        // The network toast is read at once with no wait, so the network check runs during setup,
        // before any request.
        assertEquals(offline.getString(R.string.pleasechecknetwork), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesTheProductUrl() throws Exception {
        ProductDetail detail = openLoaded("2");
        // The product URL that every share option must carry for product 2.
        String url = "https://shop.example/product/2.html";
        View panel = detail.findViewById(R.id.layout_share);
        click(detail, R.id.productdetail_share);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(detail, R.id.share_facebook);
        Intent facebook = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        // The first share button opens an ACTION_VIEW link whose "u" query parameter is the
        // product URL; choosing it also closes the sheet.
        assertEquals(url, facebook.getData().getQueryParameter("u"));
        assertEquals(View.GONE, panel.getVisibility());

        click(detail, R.id.productdetail_share);
        click(detail, R.id.share_twitter);
        Intent twitter = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        // The second share button carries the product name in "text" and the URL in "url".
        assertEquals("4MP Dome Camera", twitter.getData().getQueryParameter("text"));
        assertEquals(url, twitter.getData().getQueryParameter("url"));

        click(detail, R.id.productdetail_share);
        click(detail, R.id.share_link);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy-link stores the URL as a URI clip item, so it is read with getUri, not getText.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
        assertEquals("Link copied to clipboard", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.productdetail_share);
        // Tapping the dimmed area around the sheet closes the sheet and hides that area too.
        click(detail, R.id.layout_noshare);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_noshare).getVisibility());
    }

    @Test
    public void addsToTheCartFromTheDetail() throws Exception {
        signIn(DEALER, DEALER_PWD);
        ProductDetail detail = openLoaded("2");
        click(detail, R.id.productdetail_addtocart);
        TextView badge = detail.findViewById(R.id.cart_number);
        // The badge stays hidden until the add succeeds; it then shows 1, and the server's cart
        // agrees.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        assertEquals(1, serverCartQty());
    }

    @Test
    public void detailAddToCartErrorPaths() throws Exception {
        // With no session, add-to-cart sends the user to the login screen instead of making a
        // request.
        ProductDetail guest = openLoaded("2");
        click(guest, R.id.productdetail_addtocart);
        assertEquals(LoginActivity.class.getName(), nextStartedActivityName(guest));

        // The GUEST account can sign in but is not approved to buy, so the approval toast appears
        // at once.
        signIn(GUEST, GUEST_PWD);
        click(openLoaded("2"), R.id.productdetail_addtocart);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Youraccountdoesnothaveapproved),
                ShadowToast.getTextOfLatestToast());

        signIn(DEALER, DEALER_PWD);
        ProductDetail unknown = open("999");
        waitFor(() -> toasted(R.string.getproductdetailfail));
        // For a product the server doesn't know, the server's own message "Product not found" is
        // shown as a toast.
        click(unknown, R.id.productdetail_addtocart);
        waitFor(() -> "Product not found".equals(ShadowToast.getTextOfLatestToast()));

        ServerApi.logout(unknown); // the session ends on the server; the app still holds its cookie
        // The app still thinks it is signed in, so the add request is sent. The server's refusal
        // shows the not_log_in toast, opens the login screen and resets ContextUtil.cartCount to
        // 0.
        ProductDetail ended = openLoaded("2");
        click(ended, R.id.productdetail_addtocart);
        waitFor(() -> toasted(R.string.not_log_in));
        assertEquals(LoginActivity.class.getName(), nextStartedActivityName(ended));
        assertEquals(0, ContextUtil.cartCount);

        goOffline();
        // Offline, the network toast appears at once, so the network is checked before any request
        // is sent.
        click(ended, R.id.productdetail_addtocart);
        assertEquals(ended.getString(R.string.pleasechecknetwork), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addsToTheCartFromAHomeCardAndASearchRow() throws Exception {
        signIn(DEALER, DEALER_PWD);
        MainActivity main = startActivity(MainActivity.class);
        RecyclerView cards = main.findViewById(R.id.recyclerView);
        // The first card must have a buy button before it is clicked, so the wait requires the
        // product cards to be bound, not just present.
        waitFor(() -> cards.getChildCount() > 1 && cards.getChildAt(0).findViewById(R.id.btn_buy) != null);
        cards.getChildAt(0).findViewById(R.id.btn_buy).performClick();
        // ContextUtil.cartCount is the app-wide count that a successful add raises. Only the
        // toast's suffix is checked, because the text before it varies with the product.
        waitFor(() -> ContextUtil.cartCount == 1);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" was added to your shopping cart"));
        assertEquals(1, serverCartQty());

        type(main, R.id.main_home_search_et, "Dome");
        click(main, R.id.main_home_search_iv);
        ListView rows = main.findViewById(R.id.search_list);
        // Waits for more than two search rows before looking for a buy button among them.
        waitFor(() -> rows.getChildCount() > 2);
        TextView buyNow = null;
        // Stops at the first row that contains a tv_sign_for_price view; rows without it are
        // passed over. For a signed-in dealer that view reads "Buy Now".
        for (int i = 0; i < rows.getChildCount() && buyNow == null; i++) {
            View b = rows.getChildAt(i).findViewById(R.id.tv_sign_for_price);
            buyNow = b != null ? (TextView) b : null;
        }
        assertEquals("Buy Now", buyNow.getText().toString());
        buyNow.performClick();
        // The second add brings both the app count and the server cart to 2, so the cart carries
        // over from the home card to the search row.
        waitFor(() -> ContextUtil.cartCount == 2);
        assertEquals(2, serverCartQty());
    }

    @Test
    public void homeAddToCartErrorPaths() throws Exception {
        signIn(DEALER, DEALER_PWD);
        MainActivity main = startActivity(MainActivity.class);
        RecyclerView cards = main.findViewById(R.id.recyclerView);
        waitFor(() -> cards.getChildCount() > 1 && cards.getChildAt(0).findViewById(R.id.btn_buy) != null);
        // Clears earlier recorded starts, so the login intent checked below can only come from
        // this click.
        shadowOf(main).clearNextStartedActivities();
        // Ends the session on the server only. The card's add request is then refused, which leads
        // to the not_log_in toast and the login screen.
        ServerApi.logout(main);
        cards.getChildAt(0).findViewById(R.id.btn_buy).performClick();
        waitFor(() -> toasted(R.string.not_log_in));
        assertEquals(LoginActivity.class.getName(), nextStartedActivityName(main));
        assertEquals(0, ContextUtil.cartCount);

        goOffline();
        // With the network gone, the same card shows the network toast at once instead of sending
        // a request.
        cards.getChildAt(0).findViewById(R.id.btn_buy).performClick();
        assertEquals(main.getString(R.string.pleasechecknetwork), ShadowToast.getTextOfLatestToast());
    }
}
