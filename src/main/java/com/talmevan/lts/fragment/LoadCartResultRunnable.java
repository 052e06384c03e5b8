/*
 * Applies a cart load on the UI thread after LoadCartTask has fetched it. With state 1 it rebuilds
 * the fragment's items list and header figures from the JSON object. With state -1 it sends the
 * user to the login screen, and with any other state it shows the server's message. The list is
 * changed first and the adapter is told afterwards.
 */
package com.talmevan.lts.fragment;

import android.content.Intent;

import com.talmevan.lts.R;
import com.talmevan.lts.activity.LoginActivity;
import com.talmevan.lts.model.CartItem;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadCartResultRunnable implements Runnable {
    final LoadCartTask task;
    final Map result;

    LoadCartResultRunnable(LoadCartTask task, Map result){
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // An empty map carries no state, so it skips straight to onDataChanged at the end.
        if(result.size() != 0){
            int state = (Integer) result.get("state");
            String message = (String) result.get("message");
            JSONObject resultObj = (JSONObject) result.get("object");

            if(state == 1){

                try {
                    // The list is cleared before parsing. On a JSON failure it therefore holds
                    // only the items read before the bad one.
                    task.fragment.items.clear();

                    task.fragment.cartId = resultObj.getString("cart_id");
                    task.fragment.storeId = resultObj.getString("store_id");
                    task.fragment.itemsCount = resultObj.getInt("items_count");
                    task.fragment.itemsQuantity = resultObj.getInt("items_qty");
                    task.fragment.selectedTotal = resultObj.getDouble("total");

                    // The header shows the server's figures as they come, for example a total of
                    // 12.5 and a quantity of 3 give "$12.5" and "3". Select-all is shown as on.
                    task.fragment.totalPriceView.setText("$"+task.fragment.selectedTotal);
                    task.fragment.selectedCountView.setText(task.fragment.itemsQuantity + "");
                    task.fragment.selectAllButton.setImageResource(R.drawable.kuang_on);

                    JSONArray objArray = resultObj.getJSONArray("items");
                    for(int i=0; i< objArray.length(); i++){
                        JSONObject itemObj = objArray.getJSONObject(i);

                        String itemId = itemObj.getString("item_id");
                        String itemProductId = itemObj.getString("product_id");
                        String itemProductName = itemObj.getString("product_name");
                        int itemQty = itemObj.getInt("product_qty");
                        String itemPrice = itemObj.getString("product_price");
                        String itemModel = itemObj.getString("product_model");
                        String itemImageUrl = itemObj.getString("product_image");
                        CartItem item = new CartItem(itemId, itemProductId, true, itemImageUrl, itemProductName, itemModel, itemPrice, itemQty);
                        task.fragment.items.add(item);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(state == -1){
                task.fragment.showToast(task.fragment.getResources().getString(R.string.not_log_in));

                Intent i = new Intent();
                i.setClass(task.fragment.activity.getApplicationContext(), LoginActivity.class);
                task.fragment.startActivity(i);

                // Returning here skips onDataChanged at the end; no other path does.
                return;
            }

            // Runs after the parse, even a partial one, so updateTotals sees the rebuilt list
            // before the adapter redraws.
            if(state == 1){
                task.fragment.updateTotals();
                task.fragment.adapter.notifyDataSetChanged();
            }else {
                task.fragment.showToast(message);

            }
        }

        task.fragment.onDataChanged();
    }
}
