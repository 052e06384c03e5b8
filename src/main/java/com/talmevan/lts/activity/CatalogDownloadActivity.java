/*
 * Chooses the catalog PDF for the current user, reuses a local copy when its version matches, and
 * opens CatalogShowActivity to display it. onCreate calls loadCatalog directly when
 * ContextUtil.catalogVersions is set. Otherwise it runs CatalogVersionLoader on a background
 * thread under a progress message. loadCatalog picks the group's URL and version, names the local
 * file after the URL's last path segment, and compares the remote version with the one saved in
 * PrefsUtil. The outcome goes to CatalogDownloadCallback.
 */
package com.talmevan.lts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b.a.a_2;
import com.talmevan.lts.R;
import com.talmevan.lts.util.ContextUtil;
import com.talmevan.lts.util.PrefsUtil;
import com.talmevan.lts.util.StorageUtil;

import java.io.File;

public class CatalogDownloadActivity extends BaseActivity {

	String TAG = "CatalogDownloadActivity";
	String pdfFileName = "";
	String pdfUrl;
	String pdfVersion;
	View pdfItemView;
	LinearLayout rootLayout;
	ImageView backButton;

	/**
	 * The absolute path travels in PDF_NAME_EXTRA. Finishing this activity means Back from the
	 * viewer skips the download screen.
	 */
	void openPdf(File pdfFile) {
		Intent intent = new Intent(this, CatalogShowActivity.class);
		intent.putExtra(CatalogShowActivity.PDF_NAME_EXTRA, pdfFile.getAbsolutePath());
		startActivity(intent);
		finish();
	}

	/**
	 * Without catalogVersions, CatalogVersionLoader runs first. loadCatalog needs the URLs and
	 * versions it holds.
	 */
	private void loadCatalogVersion() {

		showProgress("Loading");
		new Thread(new CatalogVersionLoader(this)).start();

	}

	/**
	 * Does nothing while catalogVersions is null.
	 */
	final void loadCatalog() {

		if (ContextUtil.catalogVersions != null) {
			String localVersion;
			// Logged-in group "2" accounts use the second catalog
			if ((PrefsUtil.isLoginStatus(getApplicationContext()))
					&& (PrefsUtil.getGroup(getApplicationContext()).equals("2"))) {

				this.pdfUrl = ContextUtil.catalogVersions.group2Url;
				this.pdfVersion = ContextUtil.catalogVersions.group2Version;
				localVersion = PrefsUtil.getGroup2Version(this);

			} else {
				this.pdfUrl = ContextUtil.catalogVersions.group1Url;


				this.pdfVersion = ContextUtil.catalogVersions.group1Version;
				localVersion = PrefsUtil.getGroup1Version(this);

			}
			// For a URL ending ".../files/cat.pdf", the last "/" segment "cat.pdf" becomes the
			// local file name in the storage directory.
			String[] pathParts = this.pdfUrl.split("/");
			String fileName = pathParts[(pathParts.length - 1)];
			this.pdfFileName = fileName;
			Log.v(this.TAG, "name  " + fileName);
			File pdfFile = new File(StorageUtil.getStorageDir(this), fileName);
			String destinationFilePath = pdfFile.getAbsolutePath();
			boolean shouldDownload;
			// The versions are compared ignoring case. A match with the file present opens it and
			// sets shouldDownload to false. A match without the file sets it to true. A mismatch
			// deletes any old file and sets it to true.
			if (this.pdfVersion.equalsIgnoreCase(localVersion)) {

				if (pdfFile.exists()) {

					openPdf(pdfFile);

					shouldDownload = false;

				} else {
					shouldDownload = true;

				}

			} else {

				if (pdfFile.exists()) {

					pdfFile.delete();
				}
				shouldDownload = true;

			}
			// The downloader is built on every path, even after openPdf. The callback receives
			// shouldDownload and the target file.
			a_2 downloader = new a_2();

			downloader.a(this.pdfUrl, destinationFilePath, true, true, new CatalogDownloadCallback(this, shouldDownload, pdfFile));
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent, so it is not attached to the screen here.
		this.pdfItemView = LayoutInflater.from(this).inflate(R.layout.hd_pdf_item, null);
		setContentView(R.layout.activity_catalogshow);
		this.backButton = findViewById(R.id.back);
		this.backButton.setOnClickListener(new UpClickListener(this));
		this.rootLayout = findViewById(R.id.activity_hdtvishow_layout);
		if (ContextUtil.catalogVersions == null) {
			loadCatalogVersion();
		} else {
			loadCatalog();
		}
	}
}
