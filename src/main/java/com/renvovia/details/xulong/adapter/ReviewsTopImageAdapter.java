/*
 * Binds each review image entry into the item layout. It shows a left spacer only at the first
 * position and sends a show event once per review id. It also attaches an event bean and click
 * handler to the image and loads the image from the entry's URL. openReviewDetail records a click
 * and routes to the review detail screen, passing both the goods id and the review id.
 */
package com.renvovia.details.xulong.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.play.core.internal.o_2;
import com.renvovia.android.library.bee.BeeSettings;
import com.renvovia.android.library.bee.page.PageManager;
import com.renvovia.business.body.details.ReviewsTopImageResponseBody;
import com.renvovia.details.R;
import com.renvovia.details.upgrade.type.TypeClickHandler;
import com.renvovia.library.bean.NbEventBean;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

import albedor.EventTracker;

import imageloader.ImageLoader;
import imagerequest.ImageLoadOptions;
import imagerequest.ImageLoadRequest;
import imagerequest.ImageTransform;

public class ReviewsTopImageAdapter extends BaseQuickAdapter<ReviewsTopImageResponseBody, BaseViewHolder> {
    public final int goodsId;
    /**
     * Keyed by the int review id, this holds ids already reported as shown, so rebinding the same
     * review after scrolling does not send a second show event.
     */
    public final SparseArray<Boolean> shownReviewIds;

    public ReviewsTopImageAdapter(List<ReviewsTopImageResponseBody> list, int goodsId) {
        super(R.layout.details_item_reviews_top_image_item, list);
        this.goodsId = goodsId;
        this.shownReviewIds = new SparseArray<>();
    }

    /** Logs the click and opens the review detail page for the given review. */
    public static void openReviewDetail(ReviewsTopImageAdapter adapter, ReviewsTopImageResponseBody item) {
        EventTracker logger = EventTracker.INSTANCE;
        // The tracking key joins review id and goods id; for example, review 12 on goods 345 gives
        // "detail/picReviews:12:345".
        String reviewId = String.valueOf(item.getBzId());
        int goodsId = adapter.goodsId;
        logger.trackClick("REVIEWS", "detail/picReviews:" + reviewId + ":" + goodsId);
        Router.with(adapter.mContext).host("details").path("reviews_detail_activity").putInt("goods_id", goodsId)
                .putInt("reviews_id", item.getBzId()).forward();
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder helper, ReviewsTopImageResponseBody item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_goods);
        View viewSpaceLeft = helper.getView(R.id.view_space_left);
        // Holders are recycled, so both branches set visibility explicitly; without the GONE
        // branch a holder first bound at position 0 could keep a visible spacer at a later
        // position.
        if (helper.getAdapterPosition() == 0) {
            viewSpaceLeft.setVisibility(View.VISIBLE);
        } else {
            viewSpaceLeft.setVisibility(View.GONE);
        }
        // SparseArray.get returns null for an id never put, so only the first bind of each review
        // id fires trackShow; the put afterwards marks it.
        if (shownReviewIds.get(item.getBzId()) == null) {
            EventTracker.INSTANCE.trackShow("REVIEWS", "detail/picReviews:" + item.getBzId() + ":" + goodsId);
            shownReviewIds.put(item.getBzId(), true);
        }
        NbEventBean uiSpmClickEvent = new NbEventBean("show", System.currentTimeMillis(), null, "picReviews", "goods:reviews", null, null, null, String.valueOf(goodsId), null, null, String.valueOf(item.getBzId()), null, null);
        int i = BeeSettings.mode;
        // The image view is handed over with the current page, the event bean and a
        // TypeClickHandler holding this adapter and the item, so a tap can reach back to the item
        // and adapter.
        o_2.c(imageView, PageManager.pager, uiSpmClickEvent, new TypeClickHandler(4, this, item));
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoadOptions options = new ImageLoadOptions();
        options.target = imageView;
        options.url = item.getImageUrl();
        options.transform = new ImageTransform(2);
        imageLoader.load(imageView, new ImageLoadRequest(options));
    }
}
