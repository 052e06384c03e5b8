/*
 * Fetches the detail of the activity's productId off the UI thread and passes the resulting map to
 * ProductDetailResultTask on the UI thread.
 */
package com.talmevan.lts.activity;

import com.talmevan.lts.api.ServerApi;

import java.util.Map;

class LoadProductDetailTask implements Runnable {

    final ProductDetail activity;

    LoadProductDetailTask(ProductDetail productDetail) {
        activity = productDetail;
    }

    @Override
    public void run() {
        Map result = ServerApi.getProductDetail(activity, activity.productId);
        activity.runOnUiThread(new ProductDetailResultTask(this, result));
    }
}
