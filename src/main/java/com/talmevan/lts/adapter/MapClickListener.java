package com.talmevan.lts.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MapClickListener implements View.OnClickListener {

    final ContactAdapter adapter;
    final String name;
    final String address;

    MapClickListener(ContactAdapter adapter, String name, String address) {
        this.adapter = adapter;
        this.name = name;
        this.address = address;
    }

    @Override
    public void onClick(View view) {
        // Spaces become plus signs and commas stay; other reserved characters are encoded, so name
        // "A B" and address "C&D" give "geo:0,0?q=A+B,+C%26D".
        String uri = String.format("0,0?q=%s, %s", Uri.encode(name, " ,"), Uri.encode(address, " ,"));
        uri = uri.replace(" ", "+");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + uri));
        adapter.activity.startActivity(intent);
    }
}
