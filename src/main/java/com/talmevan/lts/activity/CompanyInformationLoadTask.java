/*
 * Loads the country list for the company information form off the UI thread, then fills the
 * spinner on the UI thread. On success it replaces the activity's countries list, builds a fresh
 * ArrayAdapter from it, wires selection to copy the chosen name into countryLabel, and selects the
 * customer's stored country. countries and countryAdapter are shared with the activity, and
 * CompanyInformationSaveListener reads countries by the spinner's position.
 */
package com.talmevan.lts.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.talmevan.lts.R;
import com.talmevan.lts.api.ServerApi;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class CompanyInformationLoadTask implements Runnable {
    final CompanyInformationActivity activity;

    CompanyInformationLoadTask(CompanyInformationActivity companyActivity) {
        this.activity = companyActivity;
    }

    @Override
    public void run() {
        final Map result = ServerApi.getCountries(this.activity);
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CompanyInformationLoadTask.this.activity.dismissProgress();
                // An empty map or a state other than 1 leaves the spinner as it was; only the
                // progress indicator is dismissed.
                if ((result.size() == 0) || (((Integer) result.get("state")).intValue() != 1))
                    return;
                List list = (List) result.get("list");
                // Clearing before addAll keeps the list in step with the adapter built below, so
                // spinner position i is countries.get(i).
                CompanyInformationLoadTask.this.activity.countries.clear();
                CompanyInformationLoadTask.this.activity.countries.addAll(list);
                CompanyInformationLoadTask.this.activity.countryAdapter = new ArrayAdapter(CompanyInformationLoadTask.this.activity, R.layout.simple_spinner_item);
                Iterator iterator = CompanyInformationLoadTask.this.activity.countries.iterator();
                while (iterator.hasNext())
                    CompanyInformationLoadTask.this.activity.countryAdapter.add((String) iterator.next());
                CompanyInformationLoadTask.this.activity.countryAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                CompanyInformationLoadTask.this.activity.countrySpinner.setAdapter(CompanyInformationLoadTask.this.activity.countryAdapter);
                CompanyInformationLoadTask.this.activity.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Mirrors the chosen name into countryLabel.
                        CompanyInformationLoadTask.this.activity.countryLabel.setText((CharSequence) CompanyInformationLoadTask.this.activity.countries.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                // Preselect the customer's saved country
                int i = 0;
                // Linear search for the first entry equal to the activity's country field; with no
                // match the spinner keeps its default selection.
                while (true) {
                    if (i >= CompanyInformationLoadTask.this.activity.countries.size())
                        return;
                    if (((String) CompanyInformationLoadTask.this.activity.countries.get(i)).equals(CompanyInformationLoadTask.this.activity.country)) {
                        CompanyInformationLoadTask.this.activity.countrySpinner.setSelection(i);
                        return;
                    }
                    i++;
                }
            }
        });
    }
}
