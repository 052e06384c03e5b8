/*
 * Empties the activity's message list on click, then notifies the adapter so the list view redraws
 * with no rows.
 */
package com.talmevan.lts.activity;

import android.view.View;

class ClearMessagesListener implements View.OnClickListener{

    final MyMessage activity;

    ClearMessagesListener(MyMessage myMessage){
        activity = myMessage;
    }

    @Override
    public void onClick(View view) {
        activity.messages.clear();
        activity.messageAdapter.notifyDataSetChanged();
    }

}
