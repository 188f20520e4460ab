package goodsdetails;

import androidx.lifecycle.Observer;

import com.renvovia.details.reviews.ReviewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

import review.TranslationLanguagesObserver;

/**
 * The review detail screen's view of its view model: kind 0 a translation arrived (the rows show
 * it again), kind 1 the reviews with pictures, kind 2 the translation languages (one is checked).
 */
public final class ReviewsObserver implements Observer<Object> {
    public final ReviewsDetailActivity activity;
    public final int kind;

    public ReviewsObserver(ReviewsDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                activity.reviewsAdapter.notifyDataSetChanged();
                break;
            case 1:
                activity.reviewsList = value == null ? new ArrayList() : (List) value;
                activity.reviewsAdapter.setNewData(new ArrayList(activity.reviewsList));
                break;
            default:
                new TranslationLanguagesObserver(activity, 0).onChanged(value);
                break;
        }
    }
}
