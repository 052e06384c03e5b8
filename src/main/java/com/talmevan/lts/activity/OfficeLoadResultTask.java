/*
 * Runs on the UI thread after the office fetch and hides the progress indicator. Only for a
 * non-empty result with state 1, it replaces officeList with the returned KeyValuePair entries and
 * rebuilds the office spinner, showing each entry's value.
 */
package com.talmevan.lts.activity;

import android.widget.ArrayAdapter;

import com.talmevan.lts.R;
import com.talmevan.lts.model.KeyValuePair;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class OfficeLoadResultTask implements Runnable {
	final OfficeLoadTask task;
	final Map result;

	OfficeLoadResultTask(OfficeLoadTask task, Map result) {
		this.task = task;
		this.result = result;
	}

	public void run() {
			this.task.activity.dismissProgress();
			// An empty map or a state other than 1 keeps the old officeList and spinner.
			if ((this.result.size() != 0)
					&& (((Integer) this.result.get("state")).intValue() == 1)) {
				List list = (List) this.result.get("list");
				this.task.activity.officeList.clear();
				this.task.activity.officeList.addAll(list);
				this.task.activity.officeAdapter = new ArrayAdapter(this.task.activity, R.layout.simple_spinner_item);
				Iterator iterator = this.task.activity.officeList.iterator();
				while (iterator.hasNext()) {
					// Only the display value goes into the adapter. The key stays in officeList
					// and is looked up by the same position when an office is selected.
					this.task.activity.officeAdapter.add(((KeyValuePair) iterator.next()).value);
				}
				this.task.activity.officeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
				this.task.activity.officeSpinner.setAdapter(this.task.activity.officeAdapter);
				this.task.activity.officeSpinner.setOnItemSelectedListener(new OfficeSelectedListener(this));
			}
	}
}
