/*
 * Shows recommended keywords as tappable text chips when a search finds nothing; tapping one logs
 * a click event and routes to the search result screen with that keyword.
 */
package com.renvovia.goods.search.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvovia.components.common.SwitchClickListener;
import com.renvovia.goods.R;
import com.xiaojinzi.component.impl.Router;

import albedor.EventTracker;

public class SearchEmptyAdapter extends BaseQuickAdapter {
    protected SearchEmptyAdapter() {
        super(R.layout.search_item_flex_box);
    }

    /** Tracks the tapped recommendation and opens the search result page for it. */
    public static void openSearchResult(SearchEmptyAdapter adapter, String keyword) {
        // The tracked keyword is the raw value while the routed search_content is trimmed, so "
        // hat " is logged with its spaces but searched as "hat"; keyword must not be null, since
        // trim() is called on it.
        EventTracker.INSTANCE.trackClick("SEARCH:empty:recommend", "keyword:" + keyword);
        Router.with(adapter.mContext).host("feature_goods").path("search_result_activity")
                .putString("search_content", keyword.trim()).putInt("search_input_type", 3).forward();
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        // Each data item must be a String; anything else throws ClassCastException here.
        String keyword = (String) obj;
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_content);
        textView.setText(keyword);
        textView.setOnClickListener(new SwitchClickListener(28, this, keyword));
    }
}
