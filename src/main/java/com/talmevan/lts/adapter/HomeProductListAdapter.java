package com.talmevan.lts.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talmevan.lts.R;
import com.talmevan.lts.fragment.HomeFragment;
import com.talmevan.lts.model.Promotion;
import com.talmevan.lts.util.DensityUtil;
import com.talmevan.lts.util.PrefsUtil;

import java.util.List;

/**
 * Binds a raw list of Promotion items into RecyclerView rows. The first bind of position 0 is as
 * tall as the screen is wide, with its big title hidden; every other bind gets half the screen
 * width as height. Prices appear only when the user is logged in and the stored group is "2".
 * Otherwise the row offers a sign-in prompt that opens LoginActivity. The constructor writes the
 * screen widths to static fields that ProductViewHolder reads, so an adapter must exist before any
 * holder is built.
 */
public class HomeProductListAdapter extends RecyclerView.Adapter {

	Context context;
	List products;
	String priceType;
	/**
	 * The fragment that receives addToCart calls from BuyClickListener.
	 */
	HomeFragment clickListener;
	private float normalFontSize;
	private float maxFontSize;
	private float normalMaskAlpha;
	private float maxMaskAlpha;
	private int screenWidth; // screen width
	private int screenHeight;
	private int centerOffset;
	/**
	 * Cleared on the first bind of position 0 and never set again, so only that one bind gets the
	 * tall layout; rebinding position 0 later gives the half height.
	 */
	private boolean firstItem = true;

	/**
	 * Static so that ProductViewHolder can read them; each new adapter overwrites them.
	 */
	static int fullWidth;
	static int halfWidth;

	public HomeProductListAdapter(List products, Context context, HomeFragment clickListener) {
		this.products = products;
		this.context = context;
		this.priceType = PrefsUtil.getGroup(context);
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		centerOffset = (screenHeight - DensityUtil.dipToPx(context, 100.0F)) / 2;
		this.clickListener = clickListener;
		fullWidth = screenWidth;
		// Integer division, so a 1081 px wide screen gives 540.
		halfWidth = screenWidth / 2;

		normalFontSize = context.getResources().getDimension(R.dimen.item_normal_font_size);
		maxFontSize = context.getResources().getDimension(R.dimen.item_max_font_size);
		// getFraction with base 1 returns the fraction itself, so a resource of 50% gives 0.5.
		normalMaskAlpha = context.getResources().getFraction(R.fraction.item_normal_mask_alpha, 1, 1);
		maxMaskAlpha = context.getResources().getFraction(R.fraction.item_max_mask_alpha, 1, 1);
	}

	@Override
	public int getItemCount() {
		return products.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return newProductViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindProduct((ProductViewHolder) holder, position);
	}

	public void bindProduct(ProductViewHolder viewHolder, int position) {
		Log.d("HomeProductListAdapter", "bind position =" + position);
		if (firstItem && position == 0) {
			firstItem = false;
			viewHolder.mark.setAlpha(maxMaskAlpha);
			viewHolder.bigTitleView.setAlpha(0);


			viewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fullWidth));
		} else {
			viewHolder.mark.setAlpha(normalMaskAlpha);
			viewHolder.bigTitleView.setAlpha(normalMaskAlpha);

			viewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, halfWidth));
		}
		viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		final Promotion product = (Promotion) products.get(position);
		// Clearing the image first stops a recycled row from showing the previous product's
		// picture while the new one loads.
		viewHolder.image.setImageResource(android.R.color.transparent);
		ImageLoader.getInstance().displayImage(product.getImageUrl(), viewHolder.image);
		viewHolder.bigTitleView.setText(product.getModel());
		viewHolder.smallTitleView.setText(product.getTitle());
		viewHolder.modelView.setText(product.getModel());
		// Read again on each bind, so a group change saved after login applies without rebuilding
		// the adapter.
		priceType = PrefsUtil.getGroup(context);
		if(product.getType().equals("1")) {
		}
		if (PrefsUtil.isLoginStatus(context) && priceType.equals("2")) {
			viewHolder.priceView.setVisibility(View.VISIBLE);
			viewHolder.priceView.setText("$" + product.getPrice());
			viewHolder.buyButton.setVisibility(View.VISIBLE);
			// Example: price "20" with special "15" shows $20 struck through next to $15. A
			// special of "0" or "null", or one equal to the price, shows only $20. A special that
			// is not a number makes Double.valueOf throw.
			if(product.getSpecialPrice() != null && !product.getSpecialPrice().equals("null") && !product.getSpecialPrice().equals(product.getPrice()) && Double.valueOf(product.getSpecialPrice()) > 0){
				viewHolder.priceView.setPaintFlags(viewHolder.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
				viewHolder.specialPriceView.setText("$" + product.getSpecialPrice());
				viewHolder.specialPriceView.setVisibility(View.VISIBLE);
			}else{
				// The strike flag is cleared explicitly because a recycled view keeps the paint
				// flags from its earlier binds.
				viewHolder.priceView.setPaintFlags(viewHolder.priceView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
				viewHolder.specialPriceView.setVisibility(View.GONE);
			}
		} else {
			viewHolder.priceView.setVisibility(View.GONE);
			// The sign-in prompt reuses the special price view, so it is made clickable and given
			// the login listener.
			viewHolder.specialPriceView.setText("Sign In For Price");
			viewHolder.specialPriceView.setVisibility(View.VISIBLE);
			viewHolder.specialPriceView.setClickable(true);
			viewHolder.specialPriceView.setOnClickListener(new LoginClickListener(this));
			viewHolder.buyButton.setVisibility(View.GONE);
		}
		// Both listeners are recreated on each bind to capture this position's product.
		viewHolder.buyButton.setOnClickListener(new BuyClickListener(this, product));
		viewHolder.itemView.setOnClickListener(new ProductDetailClickListener(this, product));
	}

	public ProductViewHolder newProductViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so the root's layout params come only from bindProduct, which
		// replaces them on every bind.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_promotion, null);
		return new ProductViewHolder(view);
	}
}
