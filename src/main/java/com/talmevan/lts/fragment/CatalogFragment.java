/*
 * Shows the catalog layout, caching the inflated view across calls, and when the fragment is
 * created starts a background thread that records catalog versions in ContextUtil. onCreate sets
 * activity before starting that thread because VersionCheckTask reads it for its preference
 * fallback.
 */
package com.talmevan.lts.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevan.lts.R;

public class CatalogFragment extends Fragment implements View.OnClickListener {
	View rootView;
	Activity activity;

	private void checkVersion() {
		new Thread(new VersionCheckTask(this)).start();
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = getActivity();
		checkVersion();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.main_catelog, container,
					false);
		}

		ViewGroup parent = (ViewGroup) this.rootView.getParent();
		if (parent != null) {
			parent.removeView(this.rootView);
		}

		return this.rootView;
	}
}
