/*
 * Adapter over SearchResultActivity.rightItems. Each row shows an entry's trimmed key followed by
 * its count, and views are reused through a RegionViewHolder kept in the view tag. Each bind
 * attaches a RegionItemClickListener for that position. When clicked, that listener sets
 * shopOptionKey and filterValue from the entry, resets pageIndex to 0, reloads search results and
 * closes the options.
 */
package com.talmevan.lts.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevan.lts.R;

class RegionListAdapter extends BaseAdapter {
	final SearchResultActivity activity;

	RegionListAdapter(SearchResultActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return this.activity.rightItems.size();
	}

	public Object getItem(int position) {
		return this.activity.rightItems.get(position);
	}

	public long getItemId(int position) {
		// The row id is simply its position in rightItems.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RegionViewHolder holder;
		if (convertView == null) {
			holder = new RegionViewHolder(this);
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.item_textview_shopright, null);
			holder.textView = ((TextView) convertView
					.findViewById(R.id.item_textview_tv));

			convertView.setTag(holder);
		} else {
			holder = (RegionViewHolder) convertView.getTag();
		}
		// Entry is "<key>:<count>"; the key loses its first and last character
		String entry = (String) this.activity.rightItems.get(position);
		String key = entry.split(":")[0];
		// For example, the entry "[North]: 12" gives the key "[North]", the name "North" and,
		// after the next step, "North(12)".
		String itemName=key.substring(1, key.length() - 1);
		// An entry with nothing after ':' makes split return one element. Index 1 then throws, and
		// the catch keeps the bare name with no count.
		try {
			itemName=itemName+"("+entry.split(":")[1].trim()+")";
		} catch (Exception e) {
		}
	
		holder.textView.setText(itemName);
		// The row height is a fixed 70 pixels, reapplied on every bind.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,70);
		holder.textView.setLayoutParams(params);
		// A fresh listener on each bind captures the current position, so a recycled row acts on
		// the entry it now shows.
		convertView.setOnClickListener(new RegionItemClickListener(this, position));
		return convertView;

	}
}
