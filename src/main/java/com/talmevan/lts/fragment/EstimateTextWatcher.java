package com.talmevan.lts.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the storage estimate whenever the frame rate, camera count or hours field changes.
 */
class EstimateTextWatcher implements TextWatcher {
	final StorageCalcFragment fragment;

	EstimateTextWatcher(StorageCalcFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.updateEstimate();
	}
}
