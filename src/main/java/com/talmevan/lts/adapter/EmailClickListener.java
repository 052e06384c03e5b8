package com.talmevan.lts.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a new mail to the office's address in the user's mail app. It does not send anything.
 */
class EmailClickListener implements View.OnClickListener {
	final ContactAdapter adapter;
	final String email;

	EmailClickListener(ContactAdapter adapter, String email) {
		this.adapter = adapter;
		this.email = email;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
		adapter.activity.startActivity(intent);
	}
}
