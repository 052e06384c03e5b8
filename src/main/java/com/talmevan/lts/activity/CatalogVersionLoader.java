/*
 * Background task that fetches the catalog version map from the server and stores it as the shared
 * catalog version info. It then posts CatalogVersionUpdater to the UI thread.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.model.VersionInfo;
import com.talmevan.lts.util.ContextUtil;

import java.util.Map;

class CatalogVersionLoader implements Runnable{
	final CatalogDownloadActivity activity;
	CatalogVersionLoader(CatalogDownloadActivity activity){
		this.activity = activity;
	}
	@Override
	public void run(){
		// The map's values are cast to String, so a null map or a non-String value throws into the
		// catch below, which returns without posting the UI update.
		Map map = ServerApi.getCatalogVersion(activity);
		try{
			String group1Version = (String)map.get("version1");
			String group1Url = (String)map.get("url1");
			String group2Version = (String)map.get("version2");
			String group2Url = (String)map.get("url2");
			// The shared version info is replaced only when version1 is present; otherwise the old
			// value stays and the UI update still runs.
			if((group1Version != null)){
				ContextUtil.catalogVersions = new VersionInfo(group1Version,group1Url,group2Version,group2Url);
			}
			activity.runOnUiThread(new CatalogVersionUpdater(this));
		}
		catch(Exception exception){
			return;
		}
	}
}
