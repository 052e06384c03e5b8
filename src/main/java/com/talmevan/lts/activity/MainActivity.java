/*
 * Main screen: a bottom tab bar switching fragments in main_viewgroup, plus a left drawer.
 * initViews creates five fragments in a fixed list order (home, catalog, support, contact, cart),
 * adds them all in one transaction and shows only home. Tab clicks then call updateTabIcons with a
 * number one higher than the fragment's list index, and showFragment with that index. onCreate
 * registers the open-drawer receiver, which onDestroy unregisters, starts a background login check
 * and acts on a "search" extra. It also starts RegistrationIntentService when the Play services
 * check passes. onResume redraws the user's name and cart dot.
 */
package com.talmevan.lts.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.talmevan.lts.R;
import com.talmevan.lts.RegistrationIntentService;
import com.talmevan.lts.broadcast.BroadcastActions;
import com.talmevan.lts.fragment.CartFragment;
import com.talmevan.lts.fragment.CatalogFragment;
import com.talmevan.lts.fragment.ContactFragment;
import com.talmevan.lts.fragment.HomeFragment;
import com.talmevan.lts.fragment.MainSupportFragment;
import com.talmevan.lts.util.ContextUtil;
import com.talmevan.lts.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends Activity implements View.OnClickListener {
	String tag = MainActivity.class.getSimpleName();
	OrderListReceiver drawerReceiver = new OrderListReceiver(this);

	public static int SETTINGS_REQUEST_CODE = 1;

	public static final AtomicBoolean categorySyncRunning = new AtomicBoolean(false);

	DrawerLayout drawerLayout = null;
	FrameLayout contentFrame;

	FragmentManager fragmentManager;
	ViewGroup mainViewGroup;
	List fragments = new ArrayList();
	int drawerOffset = 0;

	LinearLayout homeTab, catalogTab, supportTab, callTab;
	ImageView homeIcon, catalogIcon, supportIcon, callIcon;

	RelativeLayout cartTab;
	ImageView cartIcon;
	ImageView cartRedDot;
	TextView nameText, whatNewText;
	ImageView portraitImage;

	LinearLayout leftDrawer;

	ExpandableListView leftDrawerList;
	LinearLayout leftDrawerLayout;
	ProgressBar leftDrawerProgress;

	/**
	 * Shows the fragment at index and hides all others in one faded transaction; an index outside
	 * the list hides them all.
	 */
	private void showFragment(int index) {
		FragmentTransaction ft = fragmentManager.beginTransaction();

		for (int i = 0; i < fragments.size(); i++)
			if (i == index)
				ft.show((Fragment) fragments.get(i));
			else
				ft.hide((Fragment) fragments.get(i));

		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
	}

	/**
	 * Numbers run 1 to 5 and match fragment index + 1, for example 5 lights the cart icon while
	 * showFragment(4) shows CartFragment. Any other number leaves every icon as it was.
	 */
	private void updateTabIcons(int index) {
		switch (index) {
		case 1:
			homeIcon.setImageResource(R.drawable.tab_bar_home_on);
			catalogIcon.setImageResource(R.drawable.tab_bar_cata_default);
			supportIcon.setImageResource(R.drawable.tab_bar_tools_default);
			callIcon.setImageResource(R.drawable.tab_bar_contact_default);
			cartIcon.setImageResource(R.drawable.tab_bar_cart_default);
			break;
		case 3:
			homeIcon.setImageResource(R.drawable.tab_bar_home_default);
			catalogIcon.setImageResource(R.drawable.tab_bar_cata_default);
			supportIcon.setImageResource(R.drawable.tab_bar_tools_on);
			callIcon.setImageResource(R.drawable.tab_bar_contact_default);
			cartIcon.setImageResource(R.drawable.tab_bar_cart_default);
			break;
		case 4:
			homeIcon.setImageResource(R.drawable.tab_bar_home_default);
			catalogIcon.setImageResource(R.drawable.tab_bar_cata_default);
			supportIcon.setImageResource(R.drawable.tab_bar_tools_default);
			callIcon.setImageResource(R.drawable.tab_bar_contact_on);
			cartIcon.setImageResource(R.drawable.tab_bar_cart_default);
			break;
		case 5:
			homeIcon.setImageResource(R.drawable.tab_bar_home_default);
			catalogIcon.setImageResource(R.drawable.tab_bar_cata_default);
			supportIcon.setImageResource(R.drawable.tab_bar_tools_default);
			callIcon.setImageResource(R.drawable.tab_bar_contact_default);
			cartIcon.setImageResource(R.drawable.tab_bar_cart_on);
			break;
		case 2:
			homeIcon.setImageResource(R.drawable.tab_bar_home_default);
			catalogIcon.setImageResource(R.drawable.tab_bar_cata_on);
			supportIcon.setImageResource(R.drawable.tab_bar_tools_default);
			callIcon.setImageResource(R.drawable.tab_bar_contact_default);
			cartIcon.setImageResource(R.drawable.tab_bar_cart_default);
			break;
		}
	}

	/**
	 * Returns true only when Play services report SUCCESS. A problem the user can fix shows the
	 * library's error dialog; one that cannot be fixed closes this activity. Both give false, and
	 * then no registration service starts.
	 */
	private boolean checkPlayServices() {
		boolean passed = true;

		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(this);
		if (result != ConnectionResult.SUCCESS) {
			if (googleAPI.isUserResolvableError(result)) {
				googleAPI.getErrorDialog(this, result, 9000).show();
				passed = false;
			} else {
				Log.i(tag, "This device is not supported.");
				finish();
				passed = false;
			}
		}

		return passed;
	}

	void initViews() {
		cartRedDot = (ImageView) findViewById(R.id.img_cart_red);
		nameText = (TextView) findViewById(R.id.tv_name);
		whatNewText = (TextView) findViewById(R.id.tv_what_new);
		whatNewText.setClickable(true);
		whatNewText.setOnClickListener(this);
		portraitImage = (ImageView) findViewById(R.id.img_portrait);
		portraitImage.setClickable(true);
		portraitImage.setOnClickListener(this);
		leftDrawerLayout = (LinearLayout) findViewById(R.id.left_drawer_layout);
		leftDrawerProgress = (ProgressBar) findViewById(
				R.id.left_drawer_progressbar);
		leftDrawerList = (ExpandableListView) findViewById(
				R.id.left_drawer_listview);

		// List order is the index scheme used by showFragment and openMainPage, so reordering
		// these calls changes which tab shows which fragment.
		fragments.add(new HomeFragment());
		fragments.add(new CatalogFragment());
		fragments.add(new MainSupportFragment());
		fragments.add(new ContactFragment());
		fragments.add(new CartFragment());

		homeTab = (LinearLayout) findViewById(R.id.home_home_layout);
		homeIcon = (ImageView) findViewById(R.id.home_home_iv);
		catalogTab = (LinearLayout) findViewById(R.id.home_catelog_layout);
		catalogIcon = (ImageView) findViewById(R.id.home_catelog_iv);
		supportTab = (LinearLayout) findViewById(R.id.home_support_layout);
		supportIcon = (ImageView) findViewById(R.id.home_support_iv);
		callTab = (LinearLayout) findViewById(R.id.home_call_layout);
		callIcon = (ImageView) findViewById(R.id.home_call_iv);
		cartTab = (RelativeLayout) findViewById(R.id.home_cart_layout);
		cartIcon = (ImageView) findViewById(R.id.home_cart_iv);
		homeTab.setOnClickListener(this);
		catalogTab.setOnClickListener(this);
		supportTab.setOnClickListener(this);
		callTab.setOnClickListener(this);
		cartTab.setOnClickListener(this);
		homeIcon.setOnClickListener(this);

		// The catalog icon itself takes no clicks, so a tap there reaches the tab layout behind
		// it.
		catalogIcon.setClickable(false);
		catalogTab.setClickable(true);

		supportIcon.setOnClickListener(this);
		callIcon.setOnClickListener(this);
		cartIcon.setOnClickListener(this);
		mainViewGroup = (ViewGroup) findViewById(R.id.main_viewgroup);
		fragmentManager = this.getFragmentManager();

		FragmentTransaction ft = fragmentManager.beginTransaction();

		for (Fragment fragment : (List<Fragment>) fragments) {
			ft.add(R.id.main_viewgroup, fragment);
			ft.hide(fragment);
		}

		ft.show((Fragment) fragments.get(0));
		ft.commit();
	}

	/**
	 * drawerLayout is assigned in onCreate only after initViews, so this must not run before that
	 * point. mode goes to HomeFragment.activateSubView after the home fragment is shown.
	 */
	public void openMainPage(int mode) {
		drawerLayout.closeDrawers();
		updateTabIcons(1);
		showFragment(0);
		((HomeFragment) fragments.get(0)).activateSubView(mode);
	}

	/**
	 * Signed in, the label is "first last" from preferences, so "Ann" with an empty last name
	 * gives "Ann ". The cart dot is INVISIBLE with no items, which keeps its space, and GONE when
	 * signed out.
	 */
	public void updateUserInfo() {
		if (PrefsUtil.isLoginStatus(this.getApplicationContext())) {
			String name = String.format("%s %s",
					PrefsUtil.getFirstName(this.getApplicationContext()).trim(),
					PrefsUtil.getLastName(this.getApplicationContext()).trim());
			nameText.setText(name);
			if (ContextUtil.cartCount > 0)
				cartRedDot.setVisibility(View.VISIBLE);
			else
				cartRedDot.setVisibility(View.INVISIBLE);
		} else {
			cartRedDot.setVisibility(View.GONE);
			nameText.setText("Sign in");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for SETTINGS_REQUEST_CODE restarts the app from WelcomeActivity and ends
		// this one; other results go to the superclass.
		if (resultCode == RESULT_OK && requestCode == SETTINGS_REQUEST_CODE) {
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, WelcomeActivity.class);
			startActivity(intent);
			this.finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_call_layout:
		case R.id.home_call_iv:
			updateTabIcons(4);
			showFragment(3);
			break;
		case R.id.tv_what_new:
			// Clears the shared search text and category first, so home mode 2 opens without an
			// old search.
			ContextUtil.searchText = "";
			ContextUtil.categoryId = "";
			openMainPage(2);
			break;
		case R.id.home_cart_iv:
		case R.id.home_cart_layout:
			// The cart fragment needs a signed-in user; otherwise the login screen opens and the
			// tabs stay as they were.
			if (PrefsUtil.isLoginStatus(MainActivity.this)) {
				updateTabIcons(5);
				showFragment(4);
			} else { // 打开登录
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.home_support_layout:
		case R.id.home_support_iv:
			updateTabIcons(3);
			showFragment(2);
			break;
		case R.id.home_catelog_layout:
		case R.id.home_catelog_iv:
			// The catalog tab opens CatalogDownloadActivity rather than CatalogFragment, so
			// fragment 1 is never shown by a tab click.
			Intent intent = new Intent();

			intent.setClass(this, CatalogDownloadActivity.class);

			startActivity(intent);
			break;
		case R.id.home_home_layout:
		case R.id.home_home_iv:
			updateTabIcons(1);
			openMainPage(1);
			break;
		case R.id.img_portrait:
			Intent intent2 = new Intent();
			if (PrefsUtil.isLoginStatus(this)) {
				intent2.setClass(MainActivity.this, MyInformation.class);
			} else {
				intent2.setClass(this, LoginActivity.class);
			}
			startActivity(intent2);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews makes the tabs' fragments anew, so none is restored from the saved state.
		super.onCreate(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// Registered before the views exist, and paired with unregisterReceiver in onDestroy.
		registerReceiver(drawerReceiver,
				new IntentFilter(BroadcastActions.openDrawerAction));

		initViews();

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// Alpha 00 makes the scrim fully see-through, so the content is not dimmed while the
		// drawer is open.
		int color = Color.parseColor("#00ffffff");
		drawerLayout.setScrimColor(color);

		leftDrawer = (LinearLayout) findViewById(R.id.left_drawer);
		leftDrawer.setClickable(true);
		leftDrawer.setOnClickListener(this);

		contentFrame = (FrameLayout) findViewById(R.id.content_frame);

		drawerLayout.setDrawerListener(new DrawerStateListener(this));

		if (PrefsUtil.isLoginStatus(this)) { // 刷新当前登录状态
			new Thread(new LoginCheckTask(this)).start();
		}

		// A search launch copies "searchStr" into ContextUtil when present, and posts
		// MainActivityReloadTask on this thread 1000 ms later.
		if (this.getIntent().getBooleanExtra("search", false) == true) {
			if (this.getIntent().getStringExtra("searchStr") != null) {
				ContextUtil.searchText = this.getIntent()
						.getStringExtra("searchStr");
			}
			new Handler().postDelayed(new MainActivityReloadTask(this), 1000);
		}

		if (checkPlayServices()) { // 判断TooglePlayService是否可用
			Intent intent = new Intent(this, RegistrationIntentService.class);
			startService(intent);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(drawerReceiver);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// -1 marks an intent with no "mainPage" extra; any value of 0 or more reopens the home
		// page in that mode. onNewIntent does not replace getIntent, so onCreate's search handling
		// does not run again.
		int mode = intent.getIntExtra("mainPage", -1);

		if (mode >= 0)
			openMainPage(mode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so a login or logout made elsewhere shows here.
		updateUserInfo();
	}
}
