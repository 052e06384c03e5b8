/*
 * Click handler that uses the support library's NavUtils to navigate up from the catalog download
 * screen to its declared parent activity in the same task.
 */
package com.talmevan.lts.activity;

import android.view.View;

class UpClickListener implements View.OnClickListener{
	final CatalogDownloadActivity activity;
	UpClickListener(CatalogDownloadActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view){
		android.support.v4.app.NavUtils.navigateUpFromSameTask(activity);
	}
}
