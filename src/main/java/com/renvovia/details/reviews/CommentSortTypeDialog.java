/*
 * Popup offering two review sort orders. When the popup is created, onCreate finds its option
 * rows, icons and titles, shows the icon beside the order held in sortType, and gives each row a
 * SortTypeClickListener built with this dialog and a code of 0 or 1. setOnClickSortType stores the
 * caller's OnSortTypeClickListener in a public field.
 */
package com.renvovia.details.reviews;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvovia.business.widget.FixShadowPopupView;
import com.renvovia.details.R;

import review.OnSortTypeClickListener;
import review.SortTypeClickListener;

public class CommentSortTypeDialog extends FixShadowPopupView {
    public int sortType = 0; // 0最有帮助 1最近

    public CommentSortTypeDialog(Context context) {
        super(context);
    }

    public LinearLayout llSortTypeHelpful;
    public LinearLayout llSortTypeRecent;
    public ImageView ivHelpfulIcon;
    public ImageView ivRecentIcon;
    public TextView tvSortRecentTitle;
    public TextView tvSortHelpfulTitle;

    public OnSortTypeClickListener onClickSortType;

    @Override
    public int getImplLayoutId() {
        return R.layout.page_comment_dialog;
    }

    @Override
    public final void onCreate() {
        llSortTypeHelpful = findViewById(R.id.ll_sort_type_helpful);
        llSortTypeRecent = findViewById(R.id.ll_sort_type_recent);
        ivHelpfulIcon = findViewById(R.id.iv_helpful_icon);
        ivRecentIcon = findViewById(R.id.iv_recent_icon);
        tvSortHelpfulTitle = findViewById(R.id.tv_sort_helpful_title);
        tvSortRecentTitle = findViewById(R.id.tv_sort_recent_title);

        // sortType is read only here, so it must be set before onCreate runs to mark the right
        // row; any value other than 0 marks the recent row.
        if (sortType == 0) {
            ivHelpfulIcon.setVisibility(VISIBLE);
            ivRecentIcon.setVisibility(GONE);
        } else {
            ivHelpfulIcon.setVisibility(GONE);
            ivRecentIcon.setVisibility(VISIBLE);
        }

        // The codes 0 and 1 match the two values sortType uses.
        llSortTypeHelpful.setOnClickListener(new SortTypeClickListener(this, 0));

        llSortTypeRecent.setOnClickListener(new SortTypeClickListener(this, 1));
    }

    public void setOnClickSortType(OnSortTypeClickListener onClickSortType) {
        this.onClickSortType = onClickSortType;
    }
}
