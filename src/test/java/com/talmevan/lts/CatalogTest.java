/*
 * Robolectric tests of the catalog flow: the main screen's catalog tab starts the download screen,
 * which finishes once it has started the viewer with the stored PDF's absolute path in
 * PDF_NAME_EXTRA, and the tests then build the viewer from that same intent. The checks read the
 * file in StorageUtil's storage directory, the group versions and URLs in PrefsUtil, and the
 * dialogs and toasts recorded by the shadows. Steps within one test share that directory and those
 * preferences, which is how a second visit sees the first visit's file.
 */
package com.talmevan.lts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevan.lts.activity.CatalogDownloadActivity;
import com.talmevan.lts.activity.CatalogShowActivity;
import com.talmevan.lts.activity.MainActivity;
import com.talmevan.lts.model.VersionInfo;
import com.talmevan.lts.util.ContextUtil;
import com.talmevan.lts.util.PrefsUtil;
import com.talmevan.lts.util.StorageUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The catalog PDF, downloaded for the user's group and shown. */
public class CatalogTest extends AppTest {
    /**
     * The guest (group one) URL that the prefs should hold after a download; its file name and
     * version match catalog_v3.pdf and "3" below.
     */
    private static final String URL1 = "https://shop.example/media/catalog/catalog_v3.pdf";
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Where a downloaded catalog named after its URL's last segment is expected to land.
     */
    private File stored(String name) {
        return new File(StorageUtil.getStorageDir(app), name);
    }

    /** The main screen's catalog tab, as the user opens it. */
    private CatalogDownloadActivity openFromMain() {
        MainActivity main = startActivity(MainActivity.class);
        click(main, R.id.home_catelog_layout);
        // Clicking only records the intent, so it is taken from the shadow and built with setup to
        // give the download screen the exact extras the tab put in.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CatalogDownloadActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CatalogDownloadActivity.class, intent).setup().get();
    }

    /** Waits for the download screen to hand a file to the viewer, and starts the viewer with it. */
    private static CatalogShowActivity shown(CatalogDownloadActivity download) throws InterruptedException {
        // The download screen finishes only after starting the viewer, so once it is finishing the
        // started intent is there to read.
        waitFor(download::isFinishing);
        Intent intent = shadowOf(download).getNextStartedActivity();
        assertEquals(CatalogShowActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CatalogShowActivity.class, intent).setup().get();
    }

    /**
     * Joins the texts of every TextView under the view, depth first; a view that is neither a
     * TextView nor a ViewGroup adds "" because the loop test fails at once. For example, a layout
     * holding a progress bar and a TextView "Downloading: 12/340 KB" gives exactly that string.
     */
    private static String dialogText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        String text = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += dialogText(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    @Test
    public void catalogTabDownloadsTheGuestCatalogAndShowsIt() throws Exception {
        CatalogDownloadActivity download = openFromMain();
        CatalogShowActivity show = shown(download);
        assertEquals("Page 1 / 3", text(show, R.id.catalog_page));
        // The progress dialog's text must show whole kilobytes done and total, on either side of
        // the slash.
        assertTrue(dialogText(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .matches("Downloading: \\d+/\\d+ KB"));
        assertEquals(stored("catalog_v3.pdf").getAbsolutePath(),
                show.getIntent().getStringExtra(CatalogShowActivity.PDF_NAME_EXTRA));
        // The version and URL are saved only after a successful download, which the failure test
        // checks from the other side.
        assertEquals("3", PrefsUtil.getGroup1Version(app));
        assertEquals(URL1, PrefsUtil.getGroup1Url(app));
    }

    @Test
    public void dealerGetsTheGroupTwoCatalog() throws Exception {
        // A signed-in dealer is served the group two file and version, and the guest file is never
        // fetched.
        signIn(DEALER, DEALER_PWD);
        CatalogShowActivity show = shown(openFromMain());
        assertEquals("Page 1 / 4", text(show, R.id.catalog_page));
        assertTrue(stored("dealer_catalog_v5.pdf").exists());
        assertEquals("5", PrefsUtil.getGroup2Version(app));
        assertFalse(stored("catalog_v3.pdf").exists());
    }

    @Test
    public void sameVersionOpensTheStoredFileOnceAndANewOneReplacesIt() throws Exception {
        shown(openFromMain());
        File pdf = stored("catalog_v3.pdf");
        // The downloaded bytes, kept to prove later that the stored file was not touched or was
        // restored exactly.
        byte[] whole = Files.readAllBytes(pdf.toPath());

        // again: the stored file opens at once; the downloader's resume of the whole file fails quietly
        int toasts = ShadowToast.shownToastCount();
        Dialog first = ShadowDialog.getLatestDialog();
        CatalogDownloadActivity again = startActivity(CatalogDownloadActivity.class);
        // With a matching version and file, the screen finishes during setup without waiting for
        // the network.
        assertTrue(again.isFinishing());
        assertEquals(pdf.getAbsolutePath(),
                shadowOf(again).getNextStartedActivity().getStringExtra(CatalogShowActivity.PDF_NAME_EXTRA));
        // Waits until a dialog other than the first one exists and has closed, that is, until the
        // background resume has ended.
        waitFor(() -> ShadowDialog.getLatestDialog() != first && !ShadowDialog.getLatestDialog().isShowing());
        // The ended resume must not start the viewer a second time.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertArrayEquals(whole, Files.readAllBytes(pdf.toPath()));

        // an older version stored: the server's version replaces the file
        PrefsUtil.setGroup1Version(app, "2");
        Files.write(pdf.toPath(), "%PDF-1.4 old /Type /Page".getBytes("UTF-8"));
        assertEquals("Page 1 / 3", text(shown(startActivity(CatalogDownloadActivity.class)), R.id.catalog_page));
        assertArrayEquals(whole, Files.readAllBytes(pdf.toPath()));
        assertEquals("3", PrefsUtil.getGroup1Version(app));
    }

    @Test
    public void brokenFileIsDeletedAndTheViewerCloses() throws Exception {
        File pdf = stored("catalog_v3.pdf");
        // The storage directory may not exist yet in a fresh test, so it is made before the write.
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "not a pdf".getBytes("UTF-8"));
        Intent intent = new Intent(app, CatalogShowActivity.class)
                .putExtra(CatalogShowActivity.PDF_NAME_EXTRA, pdf.getAbsolutePath());
        CatalogShowActivity show = Robolectric.buildActivity(CatalogShowActivity.class, intent).setup().get();
        // A file that fails to open as a PDF makes the viewer finish during setup and delete the
        // file.
        assertTrue(show.isFinishing());
        assertFalse(pdf.exists());
    }

    @Test
    public void failedDownloadShowsItsMessageAndUpReturnsToMain() throws Exception {
        // a version that the hidden catalog tab fetched earlier, whose file the server no longer has
        ContextUtil.catalogVersions = new VersionInfo("4", "https://shop.example/media/catalog/catalog_v4.pdf", "5",
                "https://shop.example/media/catalog/dealer_catalog_v5.pdf");
        CatalogDownloadActivity download = startActivity(CatalogDownloadActivity.class);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("404"));
        // On failure the screen stays open and nothing is saved, so the group one version is still
        // empty.
        assertFalse(download.isFinishing());
        assertEquals("", PrefsUtil.getGroup1Version(app));

        // up goes to the parent that the manifest names (the host carries out the navigation itself)
        click(download, R.id.back);
        // Only the parent intent is checked, because clicking back leaves the navigation to the
        // host.
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(download).getComponent().getClassName());
    }
}
