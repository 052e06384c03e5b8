/*
 * Reacts to the stages of a catalog PDF download for CatalogDownloadActivity. It shows progress
 * text as the download starts and advances, and logs and dismisses progress on failure. On success
 * it records the catalog URL and version under the customer's group before opening the saved file.
 */
package com.talmevan.lts.activity;

import android.util.Log;

import com.talmevan.lts.util.PrefsUtil;

import java.io.File;

class CatalogDownloadCallback extends com.b.a.c.a.d {
    final CatalogDownloadActivity activity;
    final boolean showError;
    final File file;

    CatalogDownloadCallback(CatalogDownloadActivity downloadActivity, boolean showError, File file) {
        this.activity = downloadActivity;
        this.showError = showError;
        this.file = file;
    }

    @Override
    public void a(long total, long current, boolean isUploading) {
        // Integer division by 1000 truncates, so 2500 of 10000 bytes shows as Downloading: 2/10
        // KB.
        this.activity.showProgress("Downloading: " + current / 1000L + "/" + total / 1000L + " KB");
    }

    @Override
    public void a(com.b.a.b.b error, String msg) {
        error.printStackTrace();
        Log.v(this.activity.TAG, "onFailure  msg " + msg);
        this.activity.dismissProgress();
        // The error toast appears only when the callback was built with showError true; progress
        // is dismissed either way.
        if (this.showError)
            this.activity.showToast(msg);
    }

    @Override
    public void a(com.b.a.c.h response) {
        // Remember the downloaded catalog for the current customer group
        if (PrefsUtil.getGroup(this.activity.getApplicationContext()).equals("2")) {
            PrefsUtil.setGroup2Url(this.activity, this.activity.pdfUrl);
            PrefsUtil.setGroup2Version(this.activity, this.activity.pdfVersion);
        } else {
            PrefsUtil.setGroup1Url(this.activity, this.activity.pdfUrl);
            PrefsUtil.setGroup1Version(this.activity, this.activity.pdfVersion);
        }
        Log.v(this.activity.TAG, "onSuccess  onSuccess " + ((File) response.a).getPath());
        this.activity.dismissProgress();
        // Opens the file given to the constructor once the preferences are updated.
        this.activity.openPdf(this.file);
    }

    @Override
    public void b() {
        Log.v(this.activity.TAG, "onStart");
        this.activity.showProgress("Downloading");
    }
}
