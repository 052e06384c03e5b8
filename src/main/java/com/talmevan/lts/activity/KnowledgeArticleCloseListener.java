/*
 * Click handler that closes the knowledge base article screen by finishing the activity it was
 * built with.
 */
package com.talmevan.lts.activity;

import android.view.View;

class KnowledgeArticleCloseListener implements View.OnClickListener {
    final KnowledgeBaseArticleActivity activity;

    KnowledgeArticleCloseListener(KnowledgeBaseArticleActivity articleActivity) {
        this.activity = articleActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
