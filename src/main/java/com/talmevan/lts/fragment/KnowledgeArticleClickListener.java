/*
 * Opens KnowledgeBaseArticleActivity for one article in the knowledge list, identified by its
 * group and child positions, and passes the article's id as the "articleid" extra.
 */
package com.talmevan.lts.fragment;

import android.content.Intent;
import android.view.View;

import com.talmevan.lts.activity.KnowledgeBaseArticleActivity;
import com.talmevan.lts.model.KnowledgeArticle;

class KnowledgeArticleClickListener implements View.OnClickListener {
    final int groupPosition;
    final int childPosition;
    final KnowledgeExpandableAdapter adapter;

    KnowledgeArticleClickListener(KnowledgeExpandableAdapter knowledgeExpandableAdapter, int groupPosition, int childPosition) {
        this.adapter = knowledgeExpandableAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.fragment.getActivity(), KnowledgeBaseArticleActivity.class);
        // The article is looked up in the fragment's groups when the click happens, so both
        // positions must still be in range or get throws IndexOutOfBoundsException.
        intent.putExtra("articleid", ((KnowledgeArticle) ((KnowledgeGroup) adapter.fragment.groups.get(groupPosition)).articles.get(childPosition)).getId());
        adapter.fragment.startActivity(intent);
    }
}
