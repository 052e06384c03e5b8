/*
 * When the country spinner selects an entry, copies that name into countryText, which the sign-up
 * form later reads as its country.
 */
package com.talmevan.lts.activity;

import android.view.View;
import android.widget.AdapterView;

class CountrySelectedListener implements AdapterView.OnItemSelectedListener {
	final CountryLoadResultTask task;

	CountrySelectedListener(CountryLoadResultTask task) {
		this.task = task;
	}

	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The position indexes countryList directly because the spinner's adapter was filled from
		// that list in order.
		this.task.task.activity.countryText
				.setText((CharSequence) this.task.task.activity.countryList
						.get(position));
	}

	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
