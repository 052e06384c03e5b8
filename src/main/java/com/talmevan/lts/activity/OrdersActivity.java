/*
 * Order list screen built as four swipeable fragment pages in a ViewPager, with one tab label per
 * page. initViews creates the fragments in a fixed order (all, pending payment, payment, complete)
 * and hands them to FragmentListPagerAdapter, so page indices 0 to 3 follow that order. A tab tap
 * paints its label red and the other three black, then moves the pager to the matching index.
 * Swipes go to an OrdersPageChangeListener built with this activity. The class extends
 * FragmentActivity directly, and onCreate drops the title bar before setting the layout.
 */
package com.talmevan.lts.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.adapter.FragmentListPagerAdapter;
import com.talmevan.lts.fragment.OrdersAllFragment;
import com.talmevan.lts.fragment.OrdersCompleteFragment;
import com.talmevan.lts.fragment.PaymentOrdersFragment;
import com.talmevan.lts.fragment.PendingPaymentOrdersFragment;

import java.util.ArrayList;
import java.util.List;

public class OrdersActivity extends FragmentActivity  implements View.OnClickListener{
	ImageView backButton;
	TextView allTab,pendingPaymentTab,paymentTab,completeTab;
	ViewPager ordersPager;

	private void initViews(){
		backButton = (ImageView) findViewById(R.id.myorders_back);
		allTab=(TextView) findViewById(R.id.myorders_all);
		pendingPaymentTab = (TextView) findViewById(R.id.myorders_pendingpaymnet);
		paymentTab =(TextView) findViewById(R.id.myorders_payment);
		completeTab =(TextView) findViewById(R.id.myorders_complete);
		ordersPager = (ViewPager) findViewById(R.id.myorders_viewpage);
		
		backButton.setOnClickListener(this);
		allTab.setOnClickListener(this);
		pendingPaymentTab.setOnClickListener(this);
		paymentTab.setOnClickListener(this);
		completeTab.setOnClickListener(this);
		
		// The order of the add calls below fixes the page indices that onClick passes to
		// setCurrentItem; reordering them means changing those indices too.
		List fragments = new ArrayList();
		OrdersAllFragment allOrdersFragment = new OrdersAllFragment();
		PendingPaymentOrdersFragment pendingPaymentOrdersFragment = new PendingPaymentOrdersFragment();
		PaymentOrdersFragment paymentOrdersFragment =new PaymentOrdersFragment();	
		OrdersCompleteFragment ordersCompleteFragment = new OrdersCompleteFragment();	
		
		fragments.add(allOrdersFragment);
		fragments.add(pendingPaymentOrdersFragment);
		fragments.add(paymentOrdersFragment);
		fragments.add(ordersCompleteFragment);
		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
		ordersPager.setAdapter(adapter);
		// The all-orders page is shown first.
		ordersPager.setCurrentItem(0);
		ordersPager.setOnPageChangeListener(new OrdersPageChangeListener(this));
		

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myorders_back:
			this.finish();
			break;
		case R.id.myorders_all:
			// Each tab case sets all four colors, not just the new one, so whichever tab was red
			// before turns black again. Example: tapping payment paints it red and the rest black,
			// then shows page 2.
			allTab.setTextColor(getResources().getColor(R.color.red));
			pendingPaymentTab.setTextColor(getResources().getColor(R.color.black));
			paymentTab.setTextColor(getResources().getColor(R.color.black));
			completeTab.setTextColor(getResources().getColor(R.color.black));
			ordersPager.setCurrentItem(0);
			break;

		case R.id.myorders_pendingpaymnet:
			allTab.setTextColor(getResources().getColor(R.color.black));
			pendingPaymentTab.setTextColor(getResources().getColor(R.color.red));
			paymentTab.setTextColor(getResources().getColor(R.color.black));
			completeTab.setTextColor(getResources().getColor(R.color.black));			
			ordersPager.setCurrentItem(1);
			break;
		
		case R.id.myorders_payment:
			allTab.setTextColor(getResources().getColor(R.color.black));
			pendingPaymentTab.setTextColor(getResources().getColor(R.color.black));
			paymentTab.setTextColor(getResources().getColor(R.color.red));
			completeTab.setTextColor(getResources().getColor(R.color.black));			
			ordersPager.setCurrentItem(2);
			break;
			
		case R.id.myorders_complete:
			allTab.setTextColor(getResources().getColor(R.color.black));
			pendingPaymentTab.setTextColor(getResources().getColor(R.color.black));
			paymentTab.setTextColor(getResources().getColor(R.color.black));
			completeTab.setTextColor(getResources().getColor(R.color.red));	
			ordersPager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this call comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorders);
		initViews();
	}
}
