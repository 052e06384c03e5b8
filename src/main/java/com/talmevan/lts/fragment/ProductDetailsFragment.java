package com.talmevan.lts.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talmevan.lts.R;

/**
 * Shows htmlContent in a WebView.
 */
public class ProductDetailsFragment extends android.support.v4.app.Fragment {

    Activity activity;
    WebView webView;
    String htmlContent = "";

    View rootView;

    private void initWebView(){
        webView = (WebView) rootView.findViewById(R.id.ProductInfo_Details_textview);
        // with a base URL the content is taken as it is, so a "%" or "#" in it is no escape
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.productinfo_details_webview, container, false);

            initWebView();
        }

        // the cached view is detached from its old parent before it is returned again
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = getActivity();

        super.onCreate(savedInstanceState);
    }

    /**
     * Must be called before the view is first built. initWebView reads the content only once, so
     * later calls do not change an existing WebView.
     */
    public void setContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }
}
