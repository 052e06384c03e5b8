/*
 * Runs on the UI thread after a background country fetch. It hides the progress indicator and
 * checks the result map. When the map is non-empty with state 1, it replaces the activity's
 * countryList with the map's "list" entries and rebuilds the country spinner from them.
 */
package com.talmevan.lts.activity;

import android.widget.ArrayAdapter;

import com.talmevan.lts.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class CountryLoadResultTask implements Runnable {
	final CountryLoadTask task;
	final Map result;

	CountryLoadResultTask(CountryLoadTask task, Map result) {
		this.task = task;
		this.result = result;
	}

	public void run() {
			this.task.activity.dismissProgress();
			// An empty map or any state other than 1 leaves the previous list, adapter and spinner
			// exactly as they were.
			if ((this.result.size() != 0)
					&& (((Integer) this.result.get("state")).intValue() == 1)) {
				List list = (List) this.result.get("list");
				this.task.activity.countryList.clear();
				this.task.activity.countryList.addAll(list);
				this.task.activity.countryAdapter = new ArrayAdapter(this.task.activity, R.layout.simple_spinner_item);
				Iterator iterator = this.task.activity.countryList
						.iterator();
				while (iterator.hasNext()) {
					this.task.activity.countryAdapter
							.add((String) iterator.next());
				}
				this.task.activity.countryAdapter
						.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
				this.task.activity.countrySpinner
						.setAdapter(this.task.activity.countryAdapter);
				// The listener looks names up in countryList by position, so the adapter must be
				// filled from that list in the same order.
				this.task.activity.countrySpinner
						.setOnItemSelectedListener(new CountrySelectedListener(
								this));
			}
	}
}
