/*
 * Runs performSearch when the keyboard's search action fires on the input; returning true consumes
 * it, and other actions return false for default handling.
 */
package com.talmevan.lts.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final HomeFragment fragment;

    SearchEditorActionListener(HomeFragment fragment) {
		this.fragment = fragment;
    }

	@Override
	public boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			fragment.performSearch();
			return true;
		}

		return false;
	}

}
