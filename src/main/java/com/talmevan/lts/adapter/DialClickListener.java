/*
 * Opens the phone dialer with a number once its dashes are removed, so "1-800-1234" becomes
 * "18001234". ACTION_DIAL only fills in the dialer, and it is started from the adapter's activity.
 */
package com.talmevan.lts.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialClickListener implements View.OnClickListener {
	final ContactAdapter host;
	final String phone;

	DialClickListener(ContactAdapter adapter, String phone) {
		this.host = adapter;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		String phoneNumber = this.phone.replaceAll("-", "");
		Uri telUri = Uri.fromParts("tel", phoneNumber, null);
		Intent dialIntent = new Intent(Intent.ACTION_DIAL, telUri);
		host.activity.startActivity(dialIntent);
	}
}
