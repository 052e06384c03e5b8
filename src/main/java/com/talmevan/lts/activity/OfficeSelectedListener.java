package com.talmevan.lts.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talmevan.lts.model.KeyValuePair;

class OfficeSelectedListener implements AdapterView.OnItemSelectedListener {
	final OfficeLoadResultTask task;

	OfficeSelectedListener(OfficeLoadResultTask task) {
		this.task = task;
	}

	/**
	 * Copies the chosen office's name into officeText and its key into officeKey, which sign-up
	 * requires to be non-empty.
	 */
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		this.task.task.activity.officeText
				.setText(((KeyValuePair) this.task.task.activity.officeList
						.get(position)).value);
		
		this.task.task.activity.officeKey=((KeyValuePair) this.task.task.activity.officeList
				.get(position)).key;
	}

	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
