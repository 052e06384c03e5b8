package com.talmevan.lts.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a group row's title and arrow views; stored as the row's tag.
 */
class KnowledgeGroupViewHolder {
    TextView title;
    ImageView status;
    final KnowledgeExpandableAdapter adapter;

    KnowledgeGroupViewHolder(KnowledgeExpandableAdapter knowledgeExpandableAdapter) {
        adapter = knowledgeExpandableAdapter;
    }
}
