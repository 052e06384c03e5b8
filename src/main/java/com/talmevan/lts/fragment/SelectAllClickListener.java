/*
 * Toggles the selection of every cart item. A click deselects all items when all are selected and
 * selects all of them otherwise. It then has the fragment recompute its totals and redraw the
 * list.
 */
package com.talmevan.lts.fragment;

import android.view.View;

import com.talmevan.lts.model.CartItem;

class SelectAllClickListener implements View.OnClickListener{

    final CartFragment fragment;

    SelectAllClickListener(CartFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int size = fragment.items.size();
        // An empty cart does nothing, not even a redraw.
        if (size > 0) {
            Boolean isAllSelected = true;
            // A single unselected item keeps isAllSelected false. For example, items on, off and
            // on give false, so all three end up selected.
            for (int i = 0; i < size; i++) {
                isAllSelected = isAllSelected && ((CartItem) fragment.items.get(i)).isSelected();
            }

            // toggle: deselect all when everything is selected, otherwise select all
            if (isAllSelected) {
                for (int i = 0; i < size; i++) {
                    ((CartItem) fragment.items.get(i)).setSelected(false);
                }
            } else {
                for (int i = 0; i < size; i++) {
                    ((CartItem) fragment.items.get(i)).setSelected(true);
                }
            }
            fragment.updateTotals();
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
