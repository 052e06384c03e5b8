/*
 * Message screen that binds a back button, a clear-all button, an input field and an XListView,
 * then fills the list through loadMessages. The adapter is created with the activity instance and
 * attached in initViews before any entries exist. loadMessages appends five ChatMessage entries to
 * the messages list and then notifies the adapter so the rows appear. Both pull-to-load-more and
 * pull-to-refresh are switched off on the list.
 */
package com.talmevan.lts.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevan.lts.R;
import com.talmevan.lts.model.ChatMessage;
import com.talmevan.lts.ui.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyMessage extends BaseActivity  {

	ImageView backButton;
	TextView clearAllButton,submitButton;
	XListView messageList;
	EditText messageInput;
	List messages = new ArrayList();
	/**
	 * Created when the activity object is constructed, before onCreate, and attached to the list
	 * view in initViews.
	 */
	MessageAdapter messageAdapter = new MessageAdapter(this);


	private void initViews() {
		backButton = (ImageView) findViewById(R.id.mymessage_back);
		clearAllButton = (TextView) findViewById(R.id.mymessage_clearall);
		messageList =(XListView) findViewById(R.id.mymessage_listview);
		messageInput =(EditText) findViewById(R.id.mymessage_et);
		submitButton =(TextView) findViewById(R.id.mymessage_submit);
		clearAllButton.setOnClickListener(new ClearMessagesListener(this));
		backButton.setOnClickListener(new MyMessageCloseListener(this));
		messageList.setPullLoadEnable(false);
		messageList.setPullRefreshEnable(false);
		messageList.setAdapter(messageAdapter);
	}

	private void loadMessages(){
		ChatMessage message1 = new ChatMessage(1,"answer answer answera nsweran sweransweransweranswer answeransweransweransweransweranswer ", "qustion?????");
		ChatMessage message2 = new ChatMessage(1,"answer answeransweransweransweransweranswer ", "qustion?????");
		ChatMessage message3 = new ChatMessage(2,"answer answeransweransweransweransweranswer ", "qustion?????");
		ChatMessage message4 = new ChatMessage(2,"answer answeransweransweransweransweranswer ", "qustion?????");
		ChatMessage message5 = new ChatMessage(2,"answer answeransweransweransweransweranswer ", "qustion?????");
		messages.add(message1);
		messages.add(message2);
		messages.add(message3);
		messages.add(message4);
		messages.add(message5);

		// Without this notify, the already attached adapter would not redraw for the five entries
		// just added.
		messageAdapter.notifyDataSetChanged();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymessage);
		initViews();
		loadMessages();
	}

}
