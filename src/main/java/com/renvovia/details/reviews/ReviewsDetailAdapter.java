/*
 * Binds each review into a card showing the author, rating, text, SKU with date, like state, an
 * image pager with a progress indicator, and a translation panel. Whether the translation toggle
 * shows depends on the review's open flag and on a Firebase Remote Config boolean read on each
 * bind. Like, translate and close clicks are handled by listener classes that receive the relevant
 * views and the review. Each bind also sends a one-time show event per review id, tracked in
 * exposedIds, and rebinds the view-exposure helper.
 */
package com.renvovia.details.reviews;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import albedor.EventTracker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.play.core.internal.o_2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renvovia.android.library.bee.expose.ExposeConfig;
import com.renvovia.android.library.bee.expose.ExposeHelper;
import com.renvovia.android.library.bee.page.PageManager;
import com.renvovia.business.body.details.CommentImageResponseBody;
import com.renvovia.business.body.details.CommentInfoResponseBody;
import com.renvovia.common.cache.ktx.CollectionKt;
import com.renvovia.details.R;
import com.renvovia.library.bean.NbEventBean;

import goodsdetails.LikeClickListener;
import goodsdetails.PageIndicatorCallback;
import goodsdetails.TranslateCloseListener;
import goodsdetails.TranslateToggleListener;

import java.util.ArrayList;

import listener.OnCommentItemListener;

import per.wsj.library.AndRatingBar;

import screen.ScreenUtils;


public class ReviewsDetailAdapter extends BaseQuickAdapter {
    public OnCommentItemListener translateListener;
    /**
     * Included in every tracking label and exposure event for this adapter's items.
     */
    public final int goodsId;
    /**
     * Keyed by review id; an entry means this adapter instance has already sent the show event for
     * that review.
     */
    public final SparseArray exposedIds;

    public ReviewsDetailAdapter(ArrayList arrayList, int goodsId) {
        super(R.layout.details_reviews_details_item, arrayList);
        this.goodsId = goodsId;
        this.exposedIds = new SparseArray();
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        CommentInfoResponseBody commentInfoResponseBody = (CommentInfoResponseBody) obj;
        // A null item leaves every view of the holder untouched.
        if (commentInfoResponseBody != null) {
            TextView textView = (TextView) baseViewHolder.getView(R.id.tv_user_name);
            TextView textView2 = (TextView) baseViewHolder.getView(R.id.tv_sku_and_date);
            RatingBar andRatingBar = (AndRatingBar) baseViewHolder.getView(R.id.rating_bar);
            TextView textView3 = (TextView) baseViewHolder.getView(R.id.tv_description);
            View linearLayout = (LinearLayout) baseViewHolder.getView(R.id.ll_like);
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_like);
            TextView textView4 = (TextView) baseViewHolder.getView(R.id.tv_like);
            ViewPager2 viewPager2 = (ViewPager2) baseViewHolder.getView(R.id.view_pager);
            ProgressBar progressBar = (ProgressBar) baseViewHolder.getView(R.id.progress_bar);
            final LinearLayout linearLayout2 = (LinearLayout) baseViewHolder.getView(R.id.ll_translate_toggle);
            final RelativeLayout relativeLayout = (RelativeLayout) baseViewHolder.getView(R.id.rl_translate_container);
            final View imageView2 = (ImageView) baseViewHolder.getView(R.id.iv_translate_close);
            final TextView textView5 = (TextView) baseViewHolder.getView(R.id.tv_translate_content);
            final View linearLayout3 = (LinearLayout) baseViewHolder.getView(R.id.ll_translate_language);
            final TextView textView6 = (TextView) baseViewHolder.getView(R.id.tv_translate_language);
            // getBoolean gives false when the key has no value, which hides the toggle for reviews
            // whose translation is closed.
            boolean translateEnabled = FirebaseRemoteConfig.getInstance().getBoolean("com_renvovia_app_reviewPage_Type");
            // An open translation shows the panel with the stored text and hides the toggle.
            if (commentInfoResponseBody.isOpenStatus()) {
                relativeLayout.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.GONE);
                textView5.setText(commentInfoResponseBody.getTranslateText());
            } else {
                relativeLayout.setVisibility(View.GONE);
                if (translateEnabled) {
                    linearLayout2.setVisibility(View.VISIBLE);
                } else {
                    linearLayout2.setVisibility(View.GONE);
                }
            }
            // The close button's listener gets the review, the panel, the remote flag and the
            // toggle. The two toggle listeners are told apart by their last argument: 1 for the
            // toggle row and 3 for the language row.
            imageView2.setOnClickListener(new TranslateCloseListener(commentInfoResponseBody, relativeLayout, translateEnabled, linearLayout2));
            linearLayout2.setOnClickListener(new TranslateToggleListener(this, baseViewHolder, linearLayout2, relativeLayout, textView5, textView6, commentInfoResponseBody, 1));
            linearLayout3.setOnClickListener(new TranslateToggleListener(this, baseViewHolder, textView5, textView6, commentInfoResponseBody, 3));
            andRatingBar.setRating(commentInfoResponseBody.getProductScore());
            textView.setText(commentInfoResponseBody.getNickName());
            textView3.setText(commentInfoResponseBody.getContents());
            textView2.setText(String.format("%s  %s", commentInfoResponseBody.getSkuValue(), commentInfoResponseBody.getPublishDate()));
            // getLikeCount and getLikeFlag are unboxed here, so both must be non-null.
            if (commentInfoResponseBody.getLikeCount().intValue() > 0) {
                textView4.setVisibility(View.VISIBLE);
                textView4.setText(String.valueOf(commentInfoResponseBody.getLikeCount()));
            } else {
                // INVISIBLE keeps the count's layout space, unlike GONE.
                textView4.setVisibility(View.INVISIBLE);
            }
            // Only a flag of exactly 1 shows the like icon as selected.
            imageView.setSelected(commentInfoResponseBody.getLikeFlag().intValue() == 1);
            linearLayout.setOnClickListener(new LikeClickListener(this, imageView, textView4, commentInfoResponseBody));
            if (!CollectionKt.isNullOrEmpty(commentInfoResponseBody.getImageList())) {
                CommentImageResponseBody commentImageResponseBody = commentInfoResponseBody.getImageList().get(0);
                // A zero or negative dimension skips resizing. The pager then keeps whatever
                // height its layout params already hold, which can come from an item bound earlier
                // to this holder.
                if (commentImageResponseBody.getWidth() > 0 && commentImageResponseBody.getHeight() > 0) {
                    // Pager height follows the first image's aspect ratio, clamped to a fixed range
                    float height = (float) commentImageResponseBody.getHeight() / commentImageResponseBody.getWidth();
                    if (height < 0.42777777f) {
                        height = Math.max(height, 0.42777777f);
                    } else if (height > 1.2277777f) {
                        height = Math.min(height, 1.2277777f);
                    }
                    ViewGroup.LayoutParams layoutParams = viewPager2.getLayoutParams();
                    // Height is the ratio times the screen width, truncated to an int; on a
                    // 1080-pixel-wide screen a 0.667 ratio gives 720.
                    layoutParams.height = (int) (height * ScreenUtils.getScreenWidth());
                    viewPager2.setLayoutParams(layoutParams);
                }
            }
            // The image list is passed as is, even when null or empty.
            viewPager2.setAdapter(new ReviewsDetailsPicsAdapter(this.mContext, commentInfoResponseBody.getImageList()));
            // The progress bar appears only for two or more images, with its maximum set to the
            // image count.
            if (!CollectionKt.isNullOrEmpty(commentInfoResponseBody.getImageList()) && commentInfoResponseBody.getImageList().size() != 1) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(commentInfoResponseBody.getImageList().size());
            } else {
                progressBar.setVisibility(View.GONE);
            }
            // Holders are recycled, so the page callback from the previous bind is kept under the
            // view_pager tag and removed before a new one is added. Without this, callbacks would
            // pile up on the pager.
            Object previousCallback = viewPager2.getTag(R.id.view_pager);
            if (previousCallback instanceof ViewPager2.OnPageChangeCallback) {
                viewPager2.unregisterOnPageChangeCallback((ViewPager2.OnPageChangeCallback) previousCallback);
            }
            PageIndicatorCallback pageCallback = new PageIndicatorCallback(progressBar);
            viewPager2.registerOnPageChangeCallback(pageCallback);
            viewPager2.setTag(R.id.view_pager, pageCallback);
            // getId is unboxed for the lookup; for review 42 on product 7 the label is
            // reviewsDetail/reviewsPictureDetail:42:7.
            if (this.exposedIds.get(commentInfoResponseBody.getId().intValue()) == null) {
                EventTracker.INSTANCE.trackShow("REVIEWS", "reviewsDetail/reviewsPictureDetail:" + commentInfoResponseBody.getId() + ":" + this.goodsId);
                this.exposedIds.put(commentInfoResponseBody.getId(), Boolean.TRUE);
            }
            // Unlike the one-time show event, the exposure binding below runs on every bind, with
            // the review id as bizId.
            NbEventBean eventBean = o_2.o(null, null, null);
            eventBean.setTargetType("reviewsPictureDetail");
            eventBean.setScene("goods:reviews");
            eventBean.setGoodsId(String.valueOf(this.goodsId));
            eventBean.setBizId(String.valueOf(commentInfoResponseBody.getId()));
            ExposeHelper.Companion.bindExpose(baseViewHolder.itemView, PageManager.pager, eventBean, ExposeConfig.defaultConfig());
        }
    }
}
