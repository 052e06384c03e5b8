/*
 * Account screen that binds its rows and icons, sends taps to other activities and shows cart and
 * order count badges. onCreate stores the activity, inflates the layout and binds views through
 * initViews. Only when the user is logged in does it also start LoadInformationTask on a new
 * thread. Badge values come from the static counters ContextUtil.cartCount and
 * ContextUtil.orderCount and are reapplied on every onResume, so changes made while another screen
 * was in front appear on return. The cart, orders, settings and company information rows require
 * login and open LoginActivity otherwise.
 */
package com.talmevan.lts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.util.ContextUtil;
import com.talmevan.lts.util.PrefsUtil;

public class MyInformation extends BaseActivity implements View.OnClickListener {

	ImageView messageIcon, settingIcon;
	/**
	 * Set to this in onCreate before initViews and used as the Context for PrefsUtil and Intent
	 * calls, so it must be assigned before any click or resume handling runs.
	 */
	Activity activity;
	RelativeLayout companyInfoLayout, ordersLayout, cartLayout,aboutLayout;
	TextView cartCountText, orderCountText;

	private void initViews() {
		messageIcon = (ImageView) findViewById(R.id.main_account_mymsg);
		// The message icon gets its own MyInformationCloseListener instead of this activity,
		// unlike every other view bound here.
		messageIcon.setOnClickListener(new MyInformationCloseListener(this));
		ordersLayout = (RelativeLayout) findViewById(R.id.myaccount_myorders);
		ordersLayout.setOnClickListener(this);
		cartLayout = (RelativeLayout) findViewById(R.id.myaccount_mycart);
		cartLayout.setOnClickListener(this);
		settingIcon = (ImageView) findViewById(R.id.tosetting);
		settingIcon.setOnClickListener(this);
		companyInfoLayout = (RelativeLayout) findViewById(R.id.myaccount_companyinfo);
		companyInfoLayout.setOnClickListener(this);
		aboutLayout = (RelativeLayout) findViewById(R.id.myaccount_about);
		aboutLayout.setOnClickListener(this);
		// The badges get no listeners; their text and visibility change only through
		// updateCartCount and updateOrderCount.
		cartCountText = (TextView) findViewById(R.id.cart_number);
		orderCountText = (TextView) findViewById(R.id.order_number);
	}

	/**
	 * The badge shows ContextUtil.cartCount only when logged in and the count is above zero.
	 * The text is set first, so it is current whenever the badge becomes visible.
	 */
	final void updateCartCount() {
		cartCountText.setText(ContextUtil.cartCount+"");
		if(!PrefsUtil.isLoginStatus(activity)){
			cartCountText.setVisibility(View.GONE);
		}else{
			if (ContextUtil.cartCount > 0 ) {

				cartCountText.setVisibility(View.VISIBLE);
			} else {
				cartCountText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Same rule as updateCartCount, driven by ContextUtil.orderCount.
	 */
	final void updateOrderCount() {
		orderCountText.setText(ContextUtil.orderCount+"");
		if(!PrefsUtil.isLoginStatus(activity)){
			orderCountText.setVisibility(View.GONE);
		}else{
			if (ContextUtil.orderCount > 0 ) {
				orderCountText.setVisibility(View.VISIBLE);
			} else {
				orderCountText.setVisibility(View.GONE);
			}
		}
	}

	private void refreshCounts() {
		// Keeps both updates from running before initViews has bound the badges; checking
		// cartCountText covers both because initViews binds them in the same pass.
		if(cartCountText!=null){
			updateCartCount();
			updateOrderCount();
		}
	}

	@Override
	public void onClick(View view) {
		// Login is read once per click and reused by the gated cases below.
		boolean isLogin = PrefsUtil.isLoginStatus(activity);
		switch (view.getId()) {
		// Opens the message screen without a login check.
		case R.id.main_account_mymsg:
			Intent intent  = new Intent();
			intent.setClass(activity, MyMessage.class);
			startActivity(intent);

			break;

		case R.id.tosetting:

			if (isLogin) {
				Intent intent2 = new Intent();
				intent2.setClass(activity, SettingsActivity.class);
				// Only this target is started for a result, under MainActivity.SETTINGS_REQUEST_CODE.
				startActivityForResult(intent2, MainActivity.SETTINGS_REQUEST_CODE);
			} else {
				Intent intent2 = new Intent();
				intent2.setClass(activity, LoginActivity.class);
				startActivity(intent2);
			}
			break;			

		case R.id.myaccount_companyinfo:
			if(isLogin){
				Intent intent2 = new Intent();
				intent2.setClass(activity, CompanyInformationActivity.class);
				startActivity(intent2);			
			}else{
				Intent intent2 = new Intent();
				intent2.setClass(activity, LoginActivity.class);
				startActivity(intent2);
			}
			break;


		case R.id.myaccount_mycart:
			if(isLogin){
				Intent intent2 = new Intent();
				intent2.setClass(activity, CartActivity.class);
				startActivity(intent2);			
			}else{
				Intent intent2 = new Intent();
				intent2.setClass(activity, LoginActivity.class);
				startActivity(intent2);
			}
			break;

		case R.id.myaccount_myorders:
			if(isLogin){
				Intent intent2 = new Intent();
				intent2.setClass(activity, OrdersActivity.class);
				startActivity(intent2);			
			}else{
				Intent intent2 = new Intent();
				intent2.setClass(activity, LoginActivity.class);
				startActivity(intent2);
			}
			break;

		// The about screen also opens regardless of login.
		case R.id.myaccount_about:
			Intent intent2 = new Intent();
			intent2.setClass(activity, AboutActivity.class);
			startActivity(intent2);
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.main_account);
		initViews();

		// Skipped for a logged-out user, whose badges also stay hidden because both update methods
		// hide them without login.
		if (PrefsUtil.isLoginStatus(activity)){
			Thread thread = new Thread(new LoadInformationTask(this));
			thread.start();
		}

	}

	@Override
	public void onResume() { 
		super.onResume();
		refreshCounts();
	}


}
