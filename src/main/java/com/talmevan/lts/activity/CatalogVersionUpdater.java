/*
 * Runs on the UI thread after CatalogVersionLoader finishes: it dismisses the activity's progress,
 * then loads the catalog.
 */
package com.talmevan.lts.activity;

class CatalogVersionUpdater implements Runnable{
	final CatalogVersionLoader loader;
	CatalogVersionUpdater(CatalogVersionLoader loader){
		this.loader = loader;
	}
	@Override
	public void run(){
		loader.activity.dismissProgress();
		loader.activity.loadCatalog();
	}
}
