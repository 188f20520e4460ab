package handler;

import com.renvovia.details.reviews.DetailsCommentActivity;

import review.OnSortTypeClickListener;

/**
 * The review list's new order from the sort pop-up: the sort row takes the pop-up row's title and the list loads
 * again from its first page.
 */
public final class SortTypeHandler implements OnSortTypeClickListener {
    public final DetailsCommentActivity activity;

    public SortTypeHandler(DetailsCommentActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onSortTypeClick(int sortType) {
        activity.sortType = sortType;
        activity.binding.tvSortTitle.setText(sortType == 0 ? activity.sortDialog.tvSortHelpfulTitle.getText() : activity.sortDialog.tvSortRecentTitle.getText());
        activity.loadData();
    }
}
