/*
 * Shows locally stored videos in a list whose image rows are sized from the screen height. On the
 * first onCreateView, initViews computes itemHeight and finds the list. loadVideos then fills
 * videos from LocalDataDao before attaching the adapter, which reads both fields from this
 * fragment.
 */
package com.talmevan.lts.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talmevan.lts.R;
import com.talmevan.lts.database.LocalDataDao;
import com.talmevan.lts.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends Fragment {
	View rootView;
	Activity activity;

	// Views
	ListView listView;

	// State
	private int screenHeight;
	List videos = new ArrayList();
	int loadCount = 1;
	VideoListAdapter adapter = new VideoListAdapter(this);
	int itemHeight = 200;

	private void initViews() {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		// Two and a half rows fill the screen height less 20 dp: if dipToPx returns 60 on a
		// 1920-pixel screen, rows are (1920-60)/2.5 = 744 pixels.
		itemHeight = (int) ((screenHeight - DensityUtil.dipToPx(activity, 20))
				* 1.0 / 2.5);

		listView = (ListView) rootView
				.findViewById(R.id.mainsupportvideo_gridview);
	}

	private void loadVideos() {
		videos = LocalDataDao.loadVideos(activity);
		listView.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = this.getActivity();

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = this.getActivity();
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.mainsupportvideo, container,
					false);

			initViews();

			// loadCount goes from 1 to 2 here, so loadVideos runs at most once per fragment
			// instance.
			if (loadCount == 1) {
				loadCount = loadCount + 1;
				loadVideos();
			}

		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}
}
