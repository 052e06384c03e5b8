/*
 * Pages through a raw list of ProductImage items, creating one ImageView per page that loads its
 * URL through the shared ImageLoader. The created view is itself the page key: instantiateItem
 * adds and returns it, destroyItem removes it, and isViewFromObject compares the two by identity.
 */
package com.talmevan.lts.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talmevan.lts.model.ProductImage;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Activity activity;
    private List images = new ArrayList();

    public ImagePagerAdapter(Activity activity, List images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A transparent placeholder shows until the loader fills in the image.
        imageView.setImageResource(android.R.color.transparent);
        ImageLoader.getInstance().displayImage(((ProductImage)images.get(position)).getImageUrl(), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
