/*
 * Looks up all views of a promotion row once and fixes the heights of its content and top layouts
 * from the screen widths that HomeProductListAdapter stores statically. Those static fields are
 * set in the adapter's constructor, so a holder built before any adapter gets heights of 0.
 */
package com.talmevan.lts.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevan.lts.R;

public class ProductViewHolder extends RecyclerView.ViewHolder {
	public ImageView image;
	public View mark;
	public TextView bigTitleView;
	public TextView smallTitleView;
	public TextView modelView;
	public TextView priceView;
	public TextView specialPriceView;
	public Button buyButton;
	public LinearLayout bottomLayout;
	public RelativeLayout topLayout;
	public RelativeLayout contentLayout;

	public ProductViewHolder(View itemView) {
		super(itemView);
		image = (ImageView) itemView.findViewById(R.id.image);
		mark = itemView.findViewById(R.id.mark);
		bigTitleView = (TextView) itemView.findViewById(R.id.tv_big_title);
		smallTitleView = (TextView) itemView.findViewById(R.id.tv_small_title);
		modelView = (TextView) itemView.findViewById(R.id.tv_model);
		priceView = (TextView) itemView.findViewById(R.id.tv_price);
		specialPriceView = (TextView) itemView.findViewById(R.id.tv_special_price);
		buyButton = (Button) itemView.findViewById(R.id.btn_buy);
		bottomLayout = (LinearLayout) itemView.findViewById(R.id.layout_bottom);
		topLayout = (RelativeLayout)itemView.findViewById(R.id.layout_top);
		contentLayout = (RelativeLayout)itemView.findViewById(R.id.layout);

		// The content area is a square the width of the screen and the top area is half that
		// height, so a 1080 px screen gives 1080 and 540.
		ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
		lp.height = HomeProductListAdapter.fullWidth;
		contentLayout.setLayoutParams(lp);

		ViewGroup.LayoutParams lp2 = topLayout.getLayoutParams();
		lp2.height = HomeProductListAdapter.halfWidth;
		topLayout.setLayoutParams(lp2);
	}
}
