package com.talmevan.lts.fragment;

import java.util.List;

/**
 * One category: its name, its article count and its articles in load order.
 */
class KnowledgeGroup {
    String categoryName;
    int count;
    List articles;
    final KnowledgeFragment fragment;

    KnowledgeGroup(KnowledgeFragment knowledgeFragment) {
        fragment = knowledgeFragment;
    }
}
