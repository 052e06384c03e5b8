/*
 * Caches the four views of one message row so MessageAdapter looks them up once per inflated view.
 */
package com.talmevan.lts.activity;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {

    final MessageAdapter adapter;


    ImageView leftImage;

    TextView leftText;

    ImageView rightImage;

    TextView rightText;

    MessageViewHolder(MessageAdapter messageAdapter){
        adapter = messageAdapter;
    }
}
