/*
 * Hosts the support screen: a header with drawer and cart buttons, and three tabs for videos,
 * knowledge and storage tools. initViews creates the three tab fragments once, adds them all to
 * the shared container hidden, and shows the first. Tab clicks then call selectTab, which shows
 * one fragment, hides the rest and moves a cursor image under the chosen tab. An index passed to
 * selectTab has to match both the fragments and the cursors lists, which are built in the same
 * order. The inflated view is kept across recreations, so initViews runs only once per instance.
 */
package com.talmevan.lts.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talmevan.lts.R;
import com.talmevan.lts.broadcast.BroadcastActions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainSupportFragment extends Fragment implements View.OnClickListener {
    View rootView;
    ImageView openDrawerButton;
    ImageView orderButton;
    LinearLayout videoLayout;
    LinearLayout knowLayout;
    LinearLayout toolsLayout;
    ViewGroup container;
    FragmentManager fragmentManager;
    List fragments;
    List cursors;
    /**
     * Width of the default display in pixels, read once in initViews.
     */
    int screenWidth;
    /**
     * Set in onCreate and read by initViews, onClick and CartClickListener; it is null before
     * onCreate.
     */
    Activity activity;

    private void initViews() {
        orderButton = (ImageView) rootView.findViewById(R.id.tomyorder);
        orderButton.setOnClickListener(new CartClickListener(this));
        openDrawerButton = (ImageView) rootView.findViewById(R.id.main_support_opendrawer);
        openDrawerButton.setOnClickListener(this);
        videoLayout = (LinearLayout) rootView.findViewById(R.id.main_support_video_layout);
        knowLayout = (LinearLayout) rootView.findViewById(R.id.main_support_know_layout);
        toolsLayout = (LinearLayout) rootView.findViewById(R.id.main_support_tools_layout);
        container = (ViewGroup) rootView.findViewById(R.id.main_support_viewgroup);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        cursors = new ArrayList();
        // Cursor order matches tab order: index 0 is video, 1 is knowledge and 2 is tools.
        cursors.add((ImageView) rootView.findViewById(R.id.cursor));
        cursors.add((ImageView) rootView.findViewById(R.id.cursor2));
        cursors.add((ImageView) rootView.findViewById(R.id.cursor3));
        fragments = new ArrayList();
        fragments.add(new VideoListFragment());
        fragments.add(new KnowledgeFragment());
        fragments.add(new StorageCalcFragment());
        // Uses the activity's FragmentManager, so the activity owns the tab fragments rather than
        // this fragment's child manager.
        fragmentManager = getActivity().getFragmentManager();
        // Add all tab fragments once, showing only the first
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Iterator iterator = fragments.iterator();
        while (iterator.hasNext()) {
            Fragment fragment = (Fragment) iterator.next();
            transaction.add(R.id.main_support_viewgroup, fragment);
            // Hidden fragments keep their views in the container, so later tab switches only
            // toggle visibility and never rebuild a tab.
            transaction.hide(fragment);
        }
        transaction.show((Fragment) fragments.get(0));
        // commit is asynchronous, so the fragments are actually added on a later main-thread pass.
        transaction.commit();
        videoLayout.setOnClickListener(this);
        knowLayout.setOnClickListener(this);
        toolsLayout.setOnClickListener(this);
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // For example, selectTab(1) shows KnowledgeFragment and hides the video and tools
        // fragments; index must be 0 to 2 or cursors.get throws.
        for (int i = 0; i < fragments.size(); ++i) {
            if (i == index) {
                transaction.show((Fragment) fragments.get(i));
            } else {
                transaction.hide((Fragment) fragments.get(i));
            }
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
        // Every cursor is hidden first so that only the selected tab's cursor ends up visible.
        for (Iterator iterator = cursors.iterator(); iterator.hasNext(); ) {
            ImageView cursor = (ImageView) iterator.next();
            cursor.setVisibility(View.INVISIBLE);
        }
        ((ImageView) cursors.get(index)).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.main_support_opendrawer:
                intent = new Intent();
                // The drawer is opened through a broadcast, so nothing happens unless some
                // receiver is registered for this action.
                intent.setAction(BroadcastActions.openDrawerAction);
                activity.sendBroadcast(intent);
                return;
            case R.id.main_support_video_layout:
                this.selectTab(0);
                return;
            case R.id.main_support_know_layout:
                this.selectTab(1);
                return;
            case R.id.main_support_tools_layout:
                this.selectTab(2);
                return;
            default: return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Stored before super.onCreate; getActivity() already returns the attached activity at
        // this point.
        activity = getActivity();
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // rootView outlives the view lifecycle, so a later onCreateView reuses it and skips
        // initViews, which would otherwise add the tab fragments again.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.main_support, viewGroup, false);
            initViews();
        }
        // Reuse the inflated view; detach it from any previous parent first
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
}
