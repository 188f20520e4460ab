package review;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvovia.details.reviews.DetailsCommentActivity;

/**
 * Asks for the next page of reviews, in the screen's current order, once the list reaches its end.
 */
public final class CommentLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final DetailsCommentActivity activity;

    public CommentLoadMoreListener(DetailsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.viewModel.loadPage(activity.sortType, activity.viewModel.page + 1);
    }
}
