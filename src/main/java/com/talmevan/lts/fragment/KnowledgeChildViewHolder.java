/*
 * Caches the title and status views of one article row so KnowledgeExpandableAdapter can rebind
 * recycled rows without view lookups.
 */
package com.talmevan.lts.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class KnowledgeChildViewHolder {
    TextView title;
    ImageView status;
    final KnowledgeExpandableAdapter adapter;

    KnowledgeChildViewHolder(KnowledgeExpandableAdapter knowledgeExpandableAdapter) {
        adapter = knowledgeExpandableAdapter;
    }
}
