/*
 * Adapts the activity's shared messages list to list rows. Each row shows an icon and text on both
 * sides, and the sender type decides which side gets the admin icon.
 */
package com.talmevan.lts.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.model.ChatMessage;

class MessageAdapter extends BaseAdapter{

    final MyMessage activity;

    MessageAdapter(MyMessage myMessage){
        activity = myMessage;
    }

    @Override
    public int getCount() {
        return activity.messages.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;

        // A row view is inflated only when none is recycled. Its holder is stored as the tag, so
        // findViewById runs once per inflated view.
        if (convertView == null) {
            holder = new MessageViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.mymessage_item, null);

            holder.leftImage = (ImageView) convertView.findViewById(R.id.mymessage_item_img1);
            holder.leftText = (TextView) convertView.findViewById(R.id.mymessage_item_tv1);
            holder.rightImage = (ImageView) convertView.findViewById(R.id.mymessage_item_img2);
            holder.rightText = (TextView) convertView.findViewById(R.id.mymessage_item_tv2);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        ChatMessage message = (ChatMessage) activity.messages
                .get(position);
        int type = message.getSenderType();
        String leftStr = message.getLeftText();
        String rightStr = message.getRightText();

        // Sender type 1 puts the admin icon on the left and the customer icon on the right; any
        // other value swaps them.
        if (type == 1) {
            holder.leftImage.setImageResource(R.drawable.admin);
            holder.rightImage.setImageResource(R.drawable.custmor);
        } else {
            holder.leftImage.setImageResource(R.drawable.custmor);
            holder.rightImage.setImageResource(R.drawable.admin);
        }

        // Both texts are set on every call, so a recycled row never keeps text from an earlier
        // message.
        holder.leftText.setText(leftStr);
        holder.rightText.setText(rightStr);

        return convertView;
    }

}
