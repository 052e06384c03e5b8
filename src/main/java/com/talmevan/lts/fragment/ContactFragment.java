/*
 * Shows contacts read from the local contact table in a pull-to-refresh list. A pull starts a
 * worker thread that syncs with the server, and the result returns to the UI thread, where
 * updateAdapter rereads the table. The root view is inflated, wired and filled once, then reused.
 */
package com.talmevan.lts.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talmevan.lts.R;
import com.talmevan.lts.adapter.ContactAdapter;
import com.talmevan.lts.broadcast.BroadcastActions;
import com.talmevan.lts.database.LocalDataDao;
import com.talmevan.lts.ui.XListView;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends Fragment implements View.OnClickListener {
	View rootView;
	Activity activity;
	
	ImageView openDrawerButton;
	
	XListView listView;
	List contacts = new ArrayList();

	ContactAdapter adapter;

	/**
	 * Starts at 1 and becomes 2 on first inflation, so initViews runs at most once.
	 */
	int initState = 1;

	private void initViews() {
		this.openDrawerButton = (ImageView) rootView
				.findViewById(R.id.contact_open_drawer);
		this.openDrawerButton.setOnClickListener(this);
		this.listView = (XListView) rootView
				.findViewById(R.id.main_contact_xlistview);

		// Load-more is off; only pull-to-refresh triggers loading.
		this.listView.setPullLoadEnable(false);
		this.listView.setPullRefreshEnable(true);
		this.listView.setXListViewListener(new ContactRefreshListener(this));
	}

	final void loadContacts() {
		Thread thread = new Thread(new ContactLoadTask(this));
		thread.start();
	}

	/**
	 * Reads the table on the calling thread and replaces the adapter each time rather than
	 * updating the old one.
	 */
	final void updateAdapter() {
		contacts = LocalDataDao.loadContacts(this.activity);

		adapter = new ContactAdapter(contacts, this.activity);
		this.listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.contact_open_drawer:
			Intent intent = new Intent();
			intent.setAction(BroadcastActions.openDrawerAction);
			this.activity.sendBroadcast(intent);
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.main_contact, container,
					false);
			if (this.initState == 1) {
				this.initState++;
				initViews();
			}

			// Fills the list from whatever the table already holds, before any server sync.
			updateAdapter();
		}

		ViewGroup parent = (ViewGroup) this.rootView.getParent();
		if (parent != null) {
			parent.removeView(this.rootView);
		}

		return this.rootView;
	}

}
