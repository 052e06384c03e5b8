/*
 * Shows knowledge articles from local storage, grouped by category, in an expandable list.
 * onCreateView inflates the layout once and finds the list. On the first load only, it builds the
 * groups from the articles and attaches KnowledgeExpandableAdapter, which reads groups directly.
 * The view and the lists are kept when the view is recreated, and loadState stops groups from
 * being filled twice.
 */
package com.talmevan.lts.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.talmevan.lts.R;
import com.talmevan.lts.database.LocalDataDao;
import com.talmevan.lts.model.KnowledgeArticle;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeFragment extends Fragment {
    View rootView;
    Activity activity;
    ExpandableListView listView;
    String tag = "MainSupportKnowFragment";
    /**
     * A value of 1 means not yet loaded; onCreateView raises it to 2 before loading, so
     * loadKnowledge runs at most once per fragment instance.
     */
    int loadState = 1;
    List articles = new ArrayList();
    List groups = new ArrayList();


    private void initViews() {
        listView = (ExpandableListView) rootView.findViewById(R.id.mainsupportknow_expanlistview);
    }

    private void loadKnowledge() {
        // Each element is later cast to KnowledgeArticle, and each needs a non-null category name
        // because the comparisons below call equals on it.
        articles = LocalDataDao.loadKnowledgeItems(activity);
        // Works on a separate list so duplicates can be removed while articles stays whole for the
        // grouping scan below.
        List firstArticles = new ArrayList();
        for (int i = 0; i < articles.size(); ++i) {
            firstArticles.add(articles.get(i));
        }
        // Keep only one entry per category
        for (int i = 0; i < firstArticles.size(); ++i) {
            // Scanning backward keeps each removal from shifting the entries still to be checked;
            // for example, categories A,B,A,C,B reduce to A,B,C.
            for (int j = firstArticles.size() - 1; j > i; --j) {
                if (((KnowledgeArticle) firstArticles.get(i)).getCategoryName().equals(((KnowledgeArticle) firstArticles.get(j)).getCategoryName())) {
                    firstArticles.remove(j);
                }
            }
        }
        Log.v(tag, "firstArticles  " + firstArticles.size());
        // Build one group per category with its articles
        for (int i = 0; i < firstArticles.size(); ++i) {
            String category = ((KnowledgeArticle) firstArticles.get(i)).getCategoryName();
            List groupArticles = new ArrayList();
            // count always equals groupArticles.size(); groups follow each category's first appearance.
            int count = 0;
            for (int j = 0; j < articles.size(); ++j) {
                if (((KnowledgeArticle) articles.get(j)).getCategoryName().equals(category)) {
                    count++;
                    groupArticles.add(articles.get(j));
                }
            }
            KnowledgeGroup group = new KnowledgeGroup(this);
            group.categoryName = category;
            group.count = count;
            group.articles = groupArticles;
            groups.add(group);
        }
        // The adapter is attached only after groups is complete, because it reads the list live.
        KnowledgeExpandableAdapter adapter = new KnowledgeExpandableAdapter(this);
        listView.setAdapter(adapter);
        // Removes the default group indicator, since getGroupView draws its own up and down arrow.
        listView.setGroupIndicator(null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Caches the host activity for the DAO call and for the adapter's inflater; getActivity()
        // is already attached when onCreate runs.
        this.activity = this.getActivity();
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.mainsupportknow, viewGroup, false);
            initViews();
            if (loadState == 1) {
                ++loadState;
                loadKnowledge();
            }
        }
        // The retained rootView may still be attached to an earlier container, and returning it
        // while it has a parent would throw IllegalStateException when it is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

}
