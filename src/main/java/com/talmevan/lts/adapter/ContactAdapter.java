/*
 * Shows each Contact of a raw list as a row of text fields and wires the row's icons to click
 * listeners. The address icon gets MapClickListener with name and address, and the phone and email
 * icons get DialClickListener and EmailClickListener. Fields are refilled on every bind, and the
 * toll-free block is hidden when that number is empty. Views are recycled through a
 * HeaderViewHolder kept in the row tag.
 */
package com.talmevan.lts.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.model.Contact;

import java.util.List;

public class ContactAdapter extends BaseAdapter {

    Activity activity;
    /**
     * Every element must be a Contact; getView casts it.
     */
    List contacts;

	public ContactAdapter(List contacts, Activity activity) {
		this.contacts = contacts;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int index) {
		return contacts.get(index);
	}

	@Override
	public long getItemId(int i) {
		// The item id is just the list position.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		HeaderViewHolder holder;
		// Inflate and look up the views only for a new row, since recycled rows bring their holder
		// in the tag.
		if(view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.main_contact_item, null);
			holder = new HeaderViewHolder(this);
			holder.titleText = (TextView) view.findViewById(R.id.main_contact_item_title);
			holder.nameText = (TextView) view.findViewById(R.id.main_contact_item_name);
			holder.addressText = (TextView) view.findViewById(R.id.main_contact_item_address);
			holder.addressIcon = (ImageView) view.findViewById(R.id.main_contact_item_address_iv);
			holder.tollFreeText = (TextView) view.findViewById(R.id.main_contact_item_tollfree);
			holder.telText = (TextView) view.findViewById(R.id.main_contact_item_tel);
			holder.telIcon = (ImageView) view.findViewById(R.id.main_contact_item_tel_iv);
			holder.faxText = (TextView) view.findViewById(R.id.main_contact_item_fax);
			holder.emailText = (TextView) view.findViewById(R.id.main_contact_item_email);
			holder.emailIcon = (ImageView) view.findViewById(R.id.main_contact_item_email_iv);
			holder.officeHoursText = (TextView) view.findViewById(R.id.main_contact_item_saleoffice);
			holder.tollFreeContainer = (LinearLayout) view.findViewById(R.id.tollfree_container);
			view.setTag(holder);
		} else {
			holder = (HeaderViewHolder)view.getTag();
		}
        Contact contact = ((Contact) contacts.get(i));
        String title = contact.getTitle();
        String name = contact.getName();
        String address = contact.getAddress();
        String tollFree = contact.getTollFree();
        String tel = contact.getTel();
        String fax = contact.getFax();
        String email = contact.getEmail();
        String officeHours = contact.getOfficeHours();
		holder.titleText.setText(title);
        holder.nameText.setText(name);
        holder.addressText.setText(address);
        // New listeners are made on each bind so that a recycled row never acts on the previous
        // contact's data.
        holder.addressIcon.setOnClickListener(new MapClickListener(this, name, address));
		// TextUtils.isEmpty treats null and "" alike, and either hides the whole toll-free
		// container, label included.
		if(!TextUtils.isEmpty(tollFree)) {
        	holder.tollFreeText.setText("Toll Free: " + tollFree);
			holder.tollFreeContainer.setVisibility(View.VISIBLE);
		} else {
			// The row collapses the space with GONE. This reset is needed because a recycled row
			// may have had the container visible.
			holder.tollFreeContainer.setVisibility(View.GONE);
		}
        // The other fields are labelled even when empty, and Java string concatenation makes a
        // null tel show "Tel: null".
        holder.telText.setText("Tel: " + tel);
        holder.telIcon.setOnClickListener(new DialClickListener(this, tel));
        holder.emailIcon.setOnClickListener(new EmailClickListener(this, email));
		holder.faxText.setText("Fax: " + fax);
		holder.emailText.setText("Email: " + email);
		holder.officeHoursText.setText("Office Hours: " + officeHours);
		return view;
	}
}
