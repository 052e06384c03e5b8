package com.talmevan.lts.miaojie;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the rows of an inner adapter followed by one footer row, once a footer view is set. The
 * inner adapter's data-set-changed notice is passed on, so callers keep notifying the inner adapter.
 */
public class FooterAdapterWrapper extends RecyclerView.Adapter {
	private static final int TYPE_FOOTER = Integer.MIN_VALUE;

	final RecyclerView.Adapter inner;
	View footerView;

	public FooterAdapterWrapper(RecyclerView.Adapter inner) {
		this.inner = inner;
		inner.registerAdapterDataObserver(new InnerObserver());
	}

	void setFooterView(View footer) {
		footerView = footer;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return inner.getItemCount() + (footerView == null ? 0 : 1);
	}

	@Override
	public int getItemViewType(int position) {
		if (position >= inner.getItemCount()) {
			return TYPE_FOOTER;
		}
		return inner.getItemViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_FOOTER) {
			// The footer is inflated without a parent, so it gets list row params here.
			footerView.setLayoutParams(new RecyclerView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return new FooterViewHolder(footerView);
		}
		return inner.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (position < inner.getItemCount()) {
			inner.onBindViewHolder(holder, position);
		}
	}

	static class FooterViewHolder extends RecyclerView.ViewHolder {
		FooterViewHolder(View itemView) {
			super(itemView);
		}
	}

	private class InnerObserver extends RecyclerView.AdapterDataObserver {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}
	}
}
