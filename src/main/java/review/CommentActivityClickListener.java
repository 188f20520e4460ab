package review;

import android.view.View;

import com.renvovia.details.reviews.DetailsCommentActivity;

/**
 * The review list screen's clicks: kind 0 the back arrow, kind 1 the sort row, which opens the
 * sort pop-up on the current order.
 */
public final class CommentActivityClickListener implements View.OnClickListener {
    public final DetailsCommentActivity activity;
    public final int kind;

    public CommentActivityClickListener(DetailsCommentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.finish();
        } else {
            activity.sortDialog.sortType = activity.sortType;
            activity.sortDialog.show();
        }
    }
}
