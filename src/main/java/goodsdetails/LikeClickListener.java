/*
 * Toggles a review's like on tap. It flips the item's likeFlag and count in memory, updates the
 * heart and count views at once, then sends the new state through DetailsCommentApi without
 * waiting for the reply. A failed request only prints its stack trace, and the shown state stays
 * as set.
 */
package goodsdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvovia.business.body.details.CommentInfoResponseBody;
import com.renvovia.business.body.details.ReviewsDetailsGiveLikeRequestBody;
import com.renvovia.details.reviews.DetailsCommentApi;
import com.renvovia.details.reviews.ReviewsDetailAdapter;

import apiclient.ApiClientFactory;
import io.reactivex.rxjava3.internal.functions.Functions;
import util.RxTransformers;

/**
 * Likes a review, or takes the like back: the heart and the count change at once, and the server
 * is told (likeFlag 1 like, 0 take back).
 */
public final class LikeClickListener implements View.OnClickListener {
    public final ReviewsDetailAdapter adapter;
    public final ImageView likeIcon;
    public final TextView likeCount;
    public final CommentInfoResponseBody item;

    public LikeClickListener(ReviewsDetailAdapter adapter, ImageView likeIcon, TextView likeCount, CommentInfoResponseBody item) {
        this.adapter = adapter;
        this.likeIcon = likeIcon;
        this.likeCount = likeCount;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Any likeFlag other than 1, null included, counts as not liked, so this tap likes.
        boolean like = item.getLikeFlag() == null || item.getLikeFlag() != 1;
        int count = (item.getLikeCount() == null ? 0 : item.getLikeCount()) + (like ? 1 : -1);
        item.setLikeFlag(like ? 1 : 0);
        // The clamp makes taking back a like with a null or 0 count show 0: 0 - 1 = -1 becomes 0.
        item.setLikeCount(Math.max(count, 0));
        likeIcon.setSelected(like);
        // INVISIBLE keeps the count's space in the layout when it drops to 0.
        likeCount.setVisibility(item.getLikeCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        likeCount.setText(String.valueOf(item.getLikeCount()));
        new ApiClientFactory().create(DetailsCommentApi.class)
                .likeOrUnLike(new ReviewsDetailsGiveLikeRequestBody(item.getId(), like ? 1 : 0))
                .compose(RxTransformers.applySchedulers())
                .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
    }
}
