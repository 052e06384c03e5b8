/*
 * Home screen with two modes that share one search box. Mode 1 shows a RecyclerView of promotion
 * cards, where one card is full height and the others are half height. Mode 2 shows paged product
 * search results in an XListView. onCreateView computes the card sizes, then initView wires the
 * widgets to small listener and task classes that call back into this fragment's package-private
 * fields and methods. Network work runs on plain threads (PromotionLoadTask, ProductSearchTask,
 * SearchTask), and their result tasks update promotions, searchResults and the adapters on the UI
 * thread. Search parameters are copied from ContextUtil into fields by initView and
 * activateSubView, and ProductSearchTask reads them when it builds its request.
 */
package com.talmevan.lts.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talmevan.lts.R;
import com.talmevan.lts.activity.PromotionActivity;
import com.talmevan.lts.activity.WhatsNewActivity;
import com.talmevan.lts.adapter.HomeProductListAdapter;
import com.talmevan.lts.adapter.ProductViewHolder;
import com.talmevan.lts.broadcast.BroadcastActions;
import com.talmevan.lts.miaojie.DisplayUtil;
import com.talmevan.lts.miaojie.FooterAdapterWrapper;
import com.talmevan.lts.miaojie.FooterUtil;
import com.talmevan.lts.miaojie.MyLinearLayoutManager;
import com.talmevan.lts.ui.XListView;
import com.talmevan.lts.util.ContextUtil;
import com.talmevan.lts.util.DensityUtil;
import com.talmevan.lts.util.NetworkUtil;
import com.talmevan.lts.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {
	String TAG = "MainHomeFragment";
	int displayWidth;
	int screenWidth;
	private int screenHeight;
	private int cardHeight = 200;
	ImageView drawerButton;
	ImageView searchButton;
	XListView listView;//搜索结果列表，mode 为 2 时显示
	ArrayAdapter suggestionAdapter;//输入搜索多选下拉框
	AutoCompleteTextView searchInput;//输入框
	Activity activity;
	/**
	 * activateSubView treats every value other than 1 as the search mode, while
	 * HomeListListener.onRefresh acts only on 2.
	 */
	int mode = 1;//1 显示首页推广列表，2 显示搜索结果

	/**
	 * Backing list handed to promotionAdapter; PromotionResultTask clears and refills this same
	 * object, and adjustVisibleItems uses its size to find the last card.
	 */
	List promotions = new ArrayList();
	HomeProductListAdapter promotionAdapter;
	RecyclerView recyclerView;
	/**
	 * Card heights in pixels: fullWidth is the display width and halfWidth half of it, both set in
	 * onCreateView before initView reads fullWidth.
	 */
	int halfWidth;
	int fullWidth;
	/**
	 * Midpoint of the two card heights; adjustVisibleItems expands the next card once it reaches
	 * this. Example: width 1080 gives half 540 and mid (1080 + 540) / 2 = 810.
	 */
	private int midWidth;
	private float normalFontSize;
	private float maxFontSize;
	private float fontSizeRange;
	float normalAlpha;
	private float maxAlpha;
	/**
	 * maxAlpha minus normalAlpha; HomeScrollListener scales it by dy / halfWidth, so scrolling
	 * halfWidth pixels shifts a mask alpha by the whole range.
	 */
	float alphaRange;

	//搜索参数
	String categoryId="";
	String userGroup;
	/**
	 * Zero-based page sent by ProductSearchTask; it is reset to 0 for a new search or a pull
	 * refresh and incremented on load more. ProductSearchResultTask replaces the results when it
	 * is 0 and appends otherwise.
	 */
	int pageIndex = 0;
	/**
	 * A returned page shorter than this makes ProductSearchResultTask turn pull-load off.
	 */
	int pageSize = 10;
	private boolean isLoading =false ;
	
	List searchResults = new ArrayList();
	ProductListAdapter searchAdapter = new ProductListAdapter(this);
	
	/**
	 * Sent as the orderby field and pattern; initView sets them to created_at and desc.
	 */
	String orderField="";
	String orderPattern="";

	String sortFilter="";
	String priceFilter="";
	String statusFilter="";
	String searchValue="";

	
	List historyList = new ArrayList();

	
	/**
	 * Kept across onCreateView calls, so initView runs only for the first inflate and later calls
	 * reuse the same tree.
	 */
	View rootView;
	
	/*
	 * 初始化页面控件
	 * 
	 * */
	private void initView() {
		// Called once from onCreateView after rootView is inflated and fullWidth is set; fullWidth
		// is needed below to size the footer.
		Log.d(TAG, "initview");
		//默认联想搜索适配器数据
        suggestionAdapter = new ArrayAdapter<String>(activity, R.layout.item_autocompletetextview, new String[]{});
		//抽屉按钮
		drawerButton = (ImageView) rootView.findViewById(R.id.main_home_opendrawer);
		drawerButton.setOnClickListener(this);
		
        //输入框，简单搜索适配器适配器
        searchInput = (AutoCompleteTextView) rootView.findViewById(R.id.main_home_search_et);
        searchInput.setAdapter(suggestionAdapter);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		//联想搜索适配器
        final ProductArrayAdapter sAdapter = new ProductArrayAdapter(this,activity,
            		        android.R.layout.select_dialog_item);
        // This second setAdapter replaces suggestionAdapter on the input; SearchItemClickListener
        // gets this same instance so it can read the clicked item.
        searchInput.setAdapter(sAdapter);
        searchInput.setOnItemClickListener(new SearchItemClickListener(this,sAdapter));
        //输入框搜索按钮
        searchButton = (ImageView) rootView.findViewById(R.id.main_home_search_iv);
		searchButton.setOnClickListener(this);
		rootView.findViewById(R.id.home_whatnew_layout).setOnClickListener(this);
		rootView.findViewById(R.id.home_promotion_layout).setOnClickListener(this);
        
		//xlistview 控件
        listView = (XListView) rootView.findViewById(R.id.search_list);
        // Pull-load stays off until activateSubView switches to search mode;
        // ProductSearchResultTask then toggles it by page size.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
	    listView.setXListViewListener(new HomeListListener(this)); 
	    this.orderField="created_at";
	    this.orderPattern="desc";
	    this.sortFilter="";
	    //参数初始化
	    this.categoryId=ContextUtil.categoryId;
	    this.searchValue=ContextUtil.searchText;
	    if(searchValue==null){
	    	this.searchValue="";
	    }
	    this.userGroup = PrefsUtil.getGroup(activity);
        
        //recyclerView控件
        recyclerView=(RecyclerView)rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
        recyclerView.setHasFixedSize(false); 
        
        // promotionAdapter is given the promotions list; PromotionResultTask refills that list and
        // calls notifyDataSetChanged on this adapter.
        promotionAdapter = new HomeProductListAdapter(promotions,activity,this);
        FooterAdapterWrapper wrapper=new FooterAdapterWrapper(promotionAdapter);
        recyclerView.setAdapter(wrapper);
        
        View moreView = activity.getLayoutInflater().inflate(R.layout.miaojie_footer_more, null);
        TextView moreText=(TextView)moreView.findViewById(R.id.more);
        // The footer height is the screen height minus one full card, so the last card can scroll
        // to the top of the screen at full height.
        moreText.getLayoutParams().height=DisplayUtil.getScreenHeight(activity)-fullWidth;
        FooterUtil.addFooterView(recyclerView, moreView);
        // The scroll listener resizes cards during scrolling and calls adjustVisibleItems when
        // scrolling stops.
        recyclerView.addOnScrollListener(new HomeScrollListener(this));
        
        // Loads only when the network is available; with no connection nothing is shown.
        loadPromotions();
        
	}
	/**
	 * 根据滚动位置展开当前条目，收起相邻条目
	 * */
    final void adjustVisibleItems()
    {
          // Snaps the cards after scrolling stops. If the second visible card has grown to
          // midWidth or more, it becomes full height and the first card drops to halfWidth;
          // otherwise the reverse happens. The list then smooth-scrolls to the full card. Example:
          // with width 1080 and mid 810, a next card at 850 expands to 1080 and the first card
          // drops to 540.
          LinearLayoutManager layoutManager=(LinearLayoutManager)recyclerView.getLayoutManager();
          int firstVisiblePosition=layoutManager.findFirstVisibleItemPosition();
          int	firstCompletelyVisiblePosition =layoutManager.findFirstCompletelyVisibleItemPosition();
          RecyclerView.ViewHolder firstviewHolder=recyclerView.findViewHolderForLayoutPosition(firstVisiblePosition);
          RecyclerView.ViewHolder nextviewHolder=recyclerView.findViewHolderForLayoutPosition(firstVisiblePosition+1);
          if(nextviewHolder!=null&&nextviewHolder instanceof ProductViewHolder){
        	  ProductViewHolder nextHolder=(ProductViewHolder)nextviewHolder;
              if(nextHolder.itemView.getLayoutParams().height >=midWidth){
              	// Expands only when the next position is still within promotions, not past the
              	// last one.
              	if(firstVisiblePosition+1<promotions.size()){
            		// A full card gets the maxAlpha mask with its big title hidden, and a half
            		// card gets normalAlpha on both.
            		nextHolder.mark.setAlpha(maxAlpha);
                    nextHolder.bigTitleView.setAlpha(0.0f);
                    nextHolder.itemView.getLayoutParams().height = fullWidth;
                    // Setting the same params object again makes the view lay out with the new
                    // height.
                    nextHolder.itemView.setLayoutParams(nextHolder.itemView.getLayoutParams());
            		
                    ProductViewHolder firstHolder=(ProductViewHolder)firstviewHolder;
                    firstHolder.bigTitleView.setAlpha(normalAlpha);
                    firstHolder.mark.setAlpha(normalAlpha);
                    firstHolder.itemView.getLayoutParams().height = halfWidth;
                    firstHolder.itemView.setLayoutParams(firstHolder.itemView.getLayoutParams());
                    
                    // Scrolls so the newly expanded card moves to the top.
                    recyclerView.smoothScrollToPosition(firstVisiblePosition+1);

                }
              }
              else{
            	  nextHolder.bigTitleView.setAlpha(normalAlpha);
            	  nextHolder.mark.setAlpha(normalAlpha);
        		  nextHolder.itemView.getLayoutParams().height = halfWidth;
        		  nextHolder.itemView.setLayoutParams(nextHolder.itemView.getLayoutParams());
        		  
                  ProductViewHolder previousHolder=(ProductViewHolder)firstviewHolder;
                  previousHolder.mark.setAlpha(maxAlpha);
                  previousHolder.bigTitleView.setAlpha(0.0f);
    			  previousHolder.itemView.getLayoutParams().height = fullWidth;
                  previousHolder.itemView.setLayoutParams(previousHolder.itemView.getLayoutParams());
                  
                  // The first card stays expanded, so the list scrolls back to it.
                  recyclerView.smoothScrollToPosition(firstVisiblePosition);

              }
          }
          else{
        	  // No product card follows the first: when the first visible card is the last
        	  // promotion, it is expanded to full height.
        	  if(firstVisiblePosition==promotions.size()-1&&firstviewHolder!=null&&firstviewHolder instanceof ProductViewHolder){
        		  ProductViewHolder firstHolder=(ProductViewHolder)firstviewHolder;
        		  firstHolder.mark.setAlpha(maxAlpha);
        		  firstHolder.bigTitleView.setAlpha(0.0f);
        		  firstHolder.itemView.getLayoutParams().height = fullWidth;
        		  firstHolder.itemView.setLayoutParams(firstHolder.itemView.getLayoutParams());
        		  recyclerView.smoothScrollToPosition(firstVisiblePosition);

        	  }
          }
          
          
         
    }
	
	/*
	 * 加载首页推广数据
	 * 
	 * */
	private void loadPromotions(){
		// Without a connection this returns silently; PromotionLoadTask fetches on a new thread
		// and posts the result back through runOnUiThread.
		if(NetworkUtil.isNetworkAvailable(activity)){
			new Thread(new PromotionLoadTask(this)).start();
		}
	}

	/**
	 * 快捷输入加载
	 */
	final void performSearch() {
		// Reached from the search button and from the keyboard search action; empty or
		// whitespace-only input only shows a prompt toast.
		String searchStr = searchInput.getText().toString().trim();
		if (TextUtils.isEmpty(searchStr)) {
			Toast.makeText(activity, R.string.homamaininpntsearch, Toast.LENGTH_SHORT).show();
        } else {
			hideKeyboard(searchInput);
			// These must be set before activateSubView(2), which reads the query from ContextUtil.
			// ContextUtil.categoryId is cleared so a typed search has no category filter.
			ContextUtil.searchText = searchStr;
			ContextUtil.categoryId="";
			this.activateSubView(2);
        }
		
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param v
	 */
	void hideKeyboard(TextView v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}

	}
	
	/*
	 * 激活页面上的某一个布局
	 * */
	public void activateSubView(int mode) {
		// Stores the mode and re-reads the category, query and user group, so the next request
		// uses the latest shared values.
		this.mode = mode;
		this.categoryId=ContextUtil.categoryId;
		this.searchValue=ContextUtil.searchText;
		if(searchValue==null){
			this.searchValue="";
		}
	    this.userGroup = PrefsUtil.getGroup(activity);
		if (this.mode == 1) {
			listView.setVisibility(View.GONE);
    		recyclerView.setVisibility(View.VISIBLE);
    		// An empty promotion list triggers a reload. Otherwise AdjustItemsTask re-snaps the
    		// cards 300 ms later through a Handler on the calling thread's looper.
    		if(promotionAdapter.getItemCount()<1){
    			loadPromotions();
    		}
    		else{
    			new Handler().postDelayed(new AdjustItemsTask(this), 300);
    		}
		}
		else {
			recyclerView.setVisibility(View.GONE);
    		listView.setVisibility(View.VISIBLE);
        	listView.setAdapter(searchAdapter);
        	listView.setPullLoadEnable(true);
            listView.setPullRefreshEnable(true);
    		// A new search starts from page 0 with an emptied result list before loading.
    		searchResults.clear();
    		searchAdapter.notifyDataSetChanged();
    		pageIndex = 0;
    		
    		// Clearing the box does not lose the query, because it was already copied into
    		// searchValue above.
    		searchInput.setText("");//清空输入框
    		loadProducts(false);//查询搜索结果
		}
		
	}


	/**
	 * Starts ProductSearchTask on a new thread, which reads the current fields; callers set
	 * pageIndex first. Without a network connection it only shows a toast.
	 */
	void loadProducts(boolean showLoading) {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
			return;
		}
		if(showLoading){
			showLoading("Loading...");
		}
		new Thread(new ProductSearchTask(this)).start();
		
	}
		 
	private void showLoading(final String msg) {
    }

	final void hideLoading() {
    }
    
	/**
	 * 加入购物车
	 * @param key
	 */
	public void addToCart(String key) {
		// SearchTask sends key as the product id to the cart API on a new thread, and
		// SearchResultTask reports the outcome on the UI thread.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			showToast(getResources().getString(R.string.pleasechecknetwork));
			return;
		}
		
		new Thread(new SearchTask(this,key)).start();
	}
	
	/**
	 * 显示提示框
	 * @param msg
	 */
	public void showToast(String msg) {
        // Null or blank messages are ignored, so callers can pass server messages without checking
        // them.
        if (msg != null && msg.trim().length() > 0) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
	
	@Override
	public void onClick(View v) {
		
		// Dispatches on the ids of the four views registered in initView; any other id is ignored.
		switch (v.getId()) {
		case R.id.main_home_opendrawer:
			
			// 发广播请求开启侧边栏
			Intent it=new Intent();
			it.setAction(BroadcastActions.openDrawerAction);
			// Asks, by broadcast, for the side drawer to open; the receiver registered for
			// openDrawerAction handles it.
			activity.sendBroadcast(it);
			
			break;
		case R.id.main_home_search_iv:
			// 输入框搜索
			this.performSearch();
			
			break;
		case R.id.home_whatnew_layout:
			Intent whatNewIntent = new Intent();
			whatNewIntent.setClass(activity, WhatsNewActivity.class);
			startActivity(whatNewIntent);
			break;
		case R.id.home_promotion_layout:
			Intent promotionIntent=new Intent();
			promotionIntent.setClass(activity, PromotionActivity.class);
			startActivity(promotionIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Measures the screen and sets cardHeight to half of the screen height left after
		// subtracting 65 dp.
		Log.d(TAG, "onCreate");
		this.activity = this.getActivity();
		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		
		displayWidth = this.getResources().getDisplayMetrics().widthPixels;
		screenHeight = this.getResources().getDisplayMetrics().heightPixels;
		cardHeight  = (screenHeight - DensityUtil.dipToPx(activity, 65.0F)) / 2;
		
		super.onCreate(savedInstanceState);
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Recomputes the sizes and alphas on every call, before initView runs, because initView
		// sizes the footer from fullWidth.
		Log.d(TAG, "onCreateView");
		this.activity = this.getActivity();
		displayWidth = getResources().getDisplayMetrics().widthPixels;
		fullWidth=displayWidth;
		halfWidth=displayWidth/2;
		midWidth=(fullWidth+halfWidth)/2;
		normalFontSize=getResources().getDimension(R.dimen.item_normal_font_size);
		maxFontSize=getResources().getDimension(R.dimen.item_max_font_size);
		// getFraction with base 1 returns the resource fraction as a plain float alpha.
		normalAlpha = getResources().getFraction(R.fraction.item_normal_mask_alpha, 1, 1);
		maxAlpha = getResources().getFraction(R.fraction.item_max_mask_alpha, 1, 1);
		fontSizeRange=maxFontSize-normalFontSize;
		alphaRange=maxAlpha-normalAlpha;
		//控件加载
		if(rootView==null){
			rootView=inflater.inflate(R.layout.main_home_new,container,false);
	        initView();
		}else{
			  // On reuse, HomeRefreshTask is posted 300 ms later instead of running initView
			  // again.
			  new Handler().postDelayed(new HomeRefreshTask(this), 300);

		}
		
        // A retained rootView may still be attached to an earlier container, and a view that
        // already has a parent cannot be added again, so it is detached here.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
		
		return rootView;
		
	}
}
