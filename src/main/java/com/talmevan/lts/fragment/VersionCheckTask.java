/*
 * Runs off the UI thread to set ContextUtil.catalogVersions to two catalog version and url pairs,
 * taken from a server map or from saved preferences.
 */
package com.talmevan.lts.fragment;

import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.model.VersionInfo;
import com.talmevan.lts.util.ContextUtil;
import com.talmevan.lts.util.PrefsUtil;

import java.util.Map;

/**
 * A non-null version1 from the server wins. Otherwise values saved in preferences are used. Any
 * exception leaves ContextUtil.catalogVersions unchanged.
 */
class VersionCheckTask implements Runnable {
    final CatalogFragment catalogFragment;

    VersionCheckTask(CatalogFragment catalogFragment) {
        this.catalogFragment = catalogFragment;
    }

    @Override
    public void run() {
        // This call is outside the try block, so an exception it throws is not caught below.
        Map versions = ServerApi.getCatalogVersion(catalogFragment.getActivity());
        try {
            String version1 = (String) versions.get("version1");
            String url1 = (String) versions.get("url1");
            String version2 = (String) versions.get("version2");
            String url2 = (String) versions.get("url2");
            // Only version1 is tested; url1, version2 and url2 are stored even when null.
            if (version1 != null) {
                ContextUtil.catalogVersions = new VersionInfo(version1, url1, version2, url2);
                return;
            }
            // Fall back to the values stored in preferences
            if (catalogFragment.activity != null) {
                version1 = PrefsUtil.getGroup1Version(catalogFragment.activity);
                url1 = PrefsUtil.getGroup1Url(catalogFragment.activity);
                version2 = PrefsUtil.getGroup2Version(catalogFragment.activity);
                url2 = PrefsUtil.getGroup2Url(catalogFragment.activity);
                ContextUtil.catalogVersions = new VersionInfo(version1, url1, version2, url2);
            }
        } catch (Exception e) {
        }
    }
}
