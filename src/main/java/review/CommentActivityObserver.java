package review;

import androidx.lifecycle.Observer;

import com.renvovia.android.infrastructure.i18n.R;
import com.renvovia.details.reviews.DetailsCommentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The review list screen's view of its view model: kind 0 a translation arrived (the rows show it
 * again), kind 1 the reviews loaded so far, kind 2 how many reviews the goods has.
 */
public final class CommentActivityObserver implements Observer<Object> {
    public final DetailsCommentActivity activity;
    public final int kind;

    public CommentActivityObserver(DetailsCommentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                activity.adapter.notifyDataSetChanged();
                break;
            case 1:
                activity.comments = (List) value;
                activity.adapter.setNewData(new ArrayList<>(activity.comments));
                activity.adapter.setEnableLoadMore(true);
                break;
            default:
                activity.binding.tvReviewsCount.setText(activity.getString(R.string.ubc_text_reviews) + " (" + value + ")");
                break;
        }
    }
}
