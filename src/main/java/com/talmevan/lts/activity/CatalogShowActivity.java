/*
 * Displays a PDF whose absolute path arrives in the PDF_NAME_EXTRA intent extra, showing "Page x /
 * y" as the reader moves through it. onCreate finishes at once when the extra is missing or empty.
 * loadPdf opens the file at currentPage, and onPageChanged keeps that field current.
 */
package com.talmevan.lts.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.talmevan.lts.R;

import java.io.File;

public class CatalogShowActivity extends BaseActivity implements OnPageChangeListener {
	public static String PDF_NAME_EXTRA = "pdfName";
	PDFView pdfView;
	String pdfPath;
	int currentPage = 1;
	TextView pageLabel;

	/**
	 * resetPage true starts from page 1. false resumes at the last page reported by onPageChanged.
	 */
	private void loadPdf(boolean resetPage) {
		if (resetPage) {
			this.currentPage = 1;
		}
		try {
			this.pdfView.fromFile(new File(this.pdfPath)).defaultPage(this.currentPage).onPageChange(this).load();
		} catch (Exception e) {
			e.printStackTrace();
			File originalPdfFile = new File(this.pdfPath);
			if (originalPdfFile.exists()) {
				originalPdfFile.delete();
			}
			finish();
		}
	}

	@Override
	public void onPageChanged(int currentPage, int pageCount) {
		this.currentPage = currentPage;
		this.pageLabel.setText(String.format("Page %d / %d", currentPage, pageCount));
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catalog_show);
		this.pdfPath = getIntent().getStringExtra(PDF_NAME_EXTRA);
		if ((this.pdfPath == null) || (this.pdfPath.isEmpty())) {
			finish();
		} else {
			this.pdfView = findViewById(R.id.pdfView);
			this.pageLabel = findViewById(R.id.catalog_page);
			loadPdf(false);
		}
	}
}
