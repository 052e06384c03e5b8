/*
 * Runs a product search on a worker thread. It builds a JSON request from the fragment's order,
 * filter and paging fields, calls ServerApi.listAdvancedProducts, parses the reply into Product
 * objects and posts a ProductSearchResultTask to the main looper. A malformed reply posts state 0
 * with the server-error string, while an empty reply returns without posting anything.
 */
package com.talmevan.lts.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.talmevan.lts.R;
import com.talmevan.lts.model.Product;
import com.talmevan.lts.api.ServerApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductSearchTask implements Runnable {
    final HomeFragment fragment;

    ProductSearchTask(HomeFragment fragment) {
		this.fragment = fragment;

    }

	@Override
	public void run() {
			try {
				
				// With initView's defaults the request holds pageindex 0, pagesize 10, orderby
				// created_at desc, filters with categoryid and searchvalue, and an empty
				// shopoptions object.
				JSONObject orderby=new JSONObject();
	    			orderby.put("field", fragment.orderField);
	    			orderby.put("pattern",fragment.orderPattern);
	    			
	    			JSONObject filters=new JSONObject();
	    			filters.put("categoryid",fragment.categoryId);
	    			filters.put("searchvalue",fragment.searchValue);
	    		
	    			JSONObject shopOptions=new JSONObject();

	    			JSONObject params = new JSONObject();
	    			params.put("pageindex", fragment.pageIndex);
	    			params.put("pagesize", fragment.pageSize);
	    			params.put("orderby", orderby);
	    			params.put("filters", filters);
	    			params.put("shopoptions", shopOptions);



					// This is a blocking network call, which is why the task runs off the UI
					// thread.
					String result = ServerApi.listAdvancedProducts(fragment.activity, params);

					fragment.hideLoading();
					
					// The inner catch handles errors while parsing the reply; the outer one only
					// covers building the request.
					try {
						 Log.v(fragment.TAG,"onSuccess    result  "+result);
						 
						 if(TextUtils.isEmpty(result)){
							 
							 return;
						 }
						 
				         // new一个JSONObject对象记住列子是用[]还是{}
						 JSONObject jsonResult=new JSONObject(result);
				         
						 // "state" and "message" are required. A missing key throws JSONException,
						 // which posts a failed state with the server error message.
						 int state=jsonResult.getInt("state");
						 final String message = jsonResult.getString("message");
						 
						 final List products=new ArrayList();
						 
						 // Data is read only for state 1. Every listed key is required, so a
						 // single item missing a key fails the whole page through the catch below.
						 if(state==1){
	
							 JSONArray data=jsonResult.getJSONArray("data");
							 for (int i = 0; i < data.length(); i++) {
								 
						       JSONObject job = data.getJSONObject(i);
						         
						         String pId=job.getString("product_id");
						         String name=job.getString("productName");
						         String model=job.getString("model");
						         String status=job.getString("status");
						         String quantity=job.getString("qty");
						         String availability=job.getString("availability");
						         String price=job.getString("price");
						         String set=job.getString("set");
						         String type=job.getString("type");
						         String image=job.getString("image");
						         String smallimage=job.getString("smallimage");
						         String thumbnailImage=job.getString("Thumbnailimage");
						         String background=job.getString("background");
						         String special_price=job.getString("special_price");
						         
						         Product p=new Product(pId,name,model,status,quantity,availability,price,set,type,image,smallimage,thumbnailImage,background,special_price);
						         
						         Log.i(fragment.TAG, String.format("ID: %s, Model: %s, Price: %s, Special Price: %s", p.getProductId(), p.getModel(), p.getPrice(), p.getSpecialPrice()));
						         products.add(p);

						        }
							 
						 }		
						 
						 // A Handler on the main looper lets ProductSearchResultTask touch views
						 // on the UI thread.
						 Handler handler = new Handler(fragment.activity.getMainLooper());
					        handler.post(new ProductSearchResultTask(this,state, products, 
					                message));
						 
				     } catch (JSONException ex) {
				    	 ex.printStackTrace();
				    	 // Reports a parse failure as state 0 with an empty list, so the list view
				    	 // still gets its refresh reset.
				    	 new Handler(fragment.activity.getMainLooper()).post(new ProductSearchResultTask(this, 0,
				    			 new ArrayList(), fragment.activity.getString(R.string.servererror)));
				     }
					
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		
	}
    
    

}
