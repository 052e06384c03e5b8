package com.talmevan.lts.activity;

import com.talmevan.lts.R;
import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.model.Article;

import java.util.Map;

class ArticleLoadTask implements Runnable {
    final KnowledgeBaseArticleActivity activity;

    ArticleLoadTask(KnowledgeBaseArticleActivity articleActivity) {
        this.activity = articleActivity;
    }

    @Override
    public void run() {
        final Map result = ServerApi.getArticle(this.activity.activity, this.activity.articleId);
        this.activity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArticleLoadTask.this.activity.dismissProgress();
                // An empty map, a missing article or any exception while reading it falls through
                // to the server error toast below.
                if (result.size() > 0)
                    try {
                        Article article = (Article) result.get("article");
                        ArticleLoadTask.this.activity.webView.loadData(article.getContent(), "text/html", "UTF-8");
                        ArticleLoadTask.this.activity.titleText.setText(article.getTitle());
                        return;
                    } catch (Exception e) {
                    }
                ArticleLoadTask.this.activity.showToast(ArticleLoadTask.this.activity.getResources().getString(R.string.servererror));
            }
        });
    }
}
