/*
 * Adapter over SearchResultActivity.leftItems, a list of Category2 entries. Each row shows the
 * entry's name on a white background when selected and a col_240 background otherwise. Clicking a
 * row goes to SelectableItemClickListener, which changes the selection flags and calls
 * notifyDataSetChanged on the activity's leftAdapter.
 */
package com.talmevan.lts.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.model.Category2;

class SelectableListAdapter extends BaseAdapter {
	final SearchResultActivity activity;

	SelectableListAdapter(SearchResultActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return this.activity.leftItems.size();
	}

	public Object getItem(int position) {
		return this.activity.leftItems.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, unlike RegionListAdapter, which returns the position.
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SelectableViewHolder holder;
		if (convertView == null) {
			holder = new SelectableViewHolder(this);
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.item_textview, null);
			holder.textView = ((TextView) convertView
					.findViewById(R.id.item_textview_tv));
			convertView.setTag(holder);
		} else {
			holder = (SelectableViewHolder) convertView.getTag();
		}
		// The row height is a fixed 70 pixels, set on every bind before the text.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 70);
		holder.textView.setLayoutParams(params);
		Category2 item = (Category2) this.activity.leftItems.get(position);
		holder.textView.setText(item.getName());
		// Both branches set a color, so a recycled row never keeps the previous row's highlight.
		if (item.isSelected()) {
			holder.textView.setBackgroundColor(this.activity.getResources()
					.getColor(R.color.white));
		} else {
			holder.textView.setBackgroundColor(this.activity.getResources()
					.getColor(R.color.col_240));
		}
		// The position drives the selection loop in the listener, and the captured item supplies
		// the search keyword.
		convertView.setOnClickListener(new SelectableItemClickListener(this,
				position, item));
		return convertView;
	}
}
