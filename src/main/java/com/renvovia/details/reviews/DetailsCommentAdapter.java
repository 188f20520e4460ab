/*
 * Binds each review into a details_comment_item row of a BaseQuickAdapter list. convert shows
 * either the stored translation or the translate toggle depending on the item's open flag,
 * attaches fresh listeners for closing, toggling and choosing a translation language, and fills
 * rating, name, text and a SKU-and-date line. It then shows up to three review images and hides
 * the divider for the item marked last. bindImageCard loads one image card and makes a tap open
 * PreviewImageActivity, through startImagePreview, on all of the review's image URLs at that
 * card's index.
 */
package com.renvovia.details.reviews;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvovia.business.body.details.CommentImageResponseBody;
import com.renvovia.business.body.details.CommentInfoResponseBody;
import com.renvovia.common.cache.ktx.CollectionKt;
import com.renvovia.details.R;
import com.renvovia.details.xulong.view.PreviewImageActivity;
import com.renvovia.theme.view.ThmGoodsImgCard;

import java.util.ArrayList;
import java.util.List;

import listener.OnCommentItemListener;

import per.wsj.library.AndRatingBar;

import goodsdetails.TranslateCloseListener;
import goodsdetails.TranslateToggleListener;

import android.text.TextUtils;

public class DetailsCommentAdapter extends BaseQuickAdapter<CommentInfoResponseBody, BaseViewHolder> {

    public DetailsCommentAdapter(ArrayList<CommentInfoResponseBody> data) {
        super(R.layout.details_comment_item, data);
    }

    public OnCommentItemListener itemListener;
    @Override
    public final void convert(BaseViewHolder helper, CommentInfoResponseBody item) {

        TextView tvUserName = helper.getView(R.id.tv_user_name);
        AndRatingBar ratingBar = helper.getView(R.id.rating_bar);
        TextView tvDescription = helper.getView(R.id.tv_description);
        TextView tvSkuAndDate = helper.getView(R.id.tv_sku_and_date);
        LinearLayout llImage = helper.getView(R.id.ll_image);
        ThmGoodsImgCard gicReviews01 = helper.getView(R.id.gic_reviews_01);
        ThmGoodsImgCard gicReviews02 = helper.getView(R.id.gic_reviews_02);
        ThmGoodsImgCard gicReviews03 = helper.getView(R.id.gic_reviews_03);
        View lineSplit = helper.getView(R.id.line_split);

        LinearLayout llTranslateToggle = helper.getView(R.id.ll_translate_toggle);
        RelativeLayout rlTranslateContainer = helper.getView(R.id.rl_translate_container);
        ImageView ivClose = helper.getView(R.id.iv_translate_close);
        TextView tvTranslateContent = helper.getView(R.id.tv_translate_content);
        LinearLayout llTranslateLanguage = helper.getView(R.id.ll_translate_language);
        TextView tvTranslateLanguage = helper.getView(R.id.tv_translate_language);

        // Rows are recycled, so both branches set both visibilities; the translated text is
        // written only when the item is open, so otherwise the hidden view keeps whatever text it
        // last had.
        if (item.isOpenStatus()) {
            rlTranslateContainer.setVisibility(View.VISIBLE);
            llTranslateToggle.setVisibility(View.GONE);
            tvTranslateContent.setText(item.getTranslateText());
        } else {
            rlTranslateContainer.setVisibility(View.GONE);
            llTranslateToggle.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind so they refer to this item and holder, not to
        // whichever review the recycled row showed before.
        ivClose.setOnClickListener(new TranslateCloseListener(item, rlTranslateContainer, true, llTranslateToggle));

        llTranslateToggle.setOnClickListener(new TranslateToggleListener(this, helper, llTranslateToggle,
                rlTranslateContainer, tvTranslateContent, tvTranslateLanguage, item, 0));

        llTranslateLanguage.setOnClickListener(new TranslateToggleListener(this, helper, tvTranslateContent,
                tvTranslateLanguage, item, 2));

        ratingBar.setRating(item.getProductScore());
        tvUserName.setText(item.getNickName());
        tvDescription.setText(item.getContents());
        // Joins the two values with two spaces: a SKU of "Red" and a date string "D" give "Red
        // D", and a null value prints as "null".
        tvSkuAndDate.setText(String.format("%s  %s", item.getSkuValue(), item.getPublishDate()));

        // All three cards are reset first so a recycled row keeps no images from a previous
        // review; INVISIBLE rather than GONE keeps each card's space in the row.
        gicReviews01.setVisibility(View.INVISIBLE);
        gicReviews02.setVisibility(View.INVISIBLE);
        gicReviews03.setVisibility(View.INVISIBLE);

        if (!CollectionKt.isNullOrEmpty(item.getImageList())) {
            llImage.setVisibility(View.VISIBLE);

            // Only the first three images are shown, since index 2 binds the last card and breaks.
            // With five images, indexes 0 to 2 are bound; with two, the third card stays
            // invisible.
            for (int i = 0; i < item.getImageList().size(); i++) {
                CommentImageResponseBody bean = item.getImageList().get(i);
                if (i == 0) {
                    bindImageCard(gicReviews01, bean.getImageUrl(), i, item.getImageList());
                } else if (i == 1) {
                    bindImageCard(gicReviews02, bean.getImageUrl(), i, item.getImageList());
                } else if (i == 2) {
                    bindImageCard(gicReviews03, bean.getImageUrl(), i, item.getImageList());
                    break;
                }
            }

        } else {
            llImage.setVisibility(View.GONE);
        }

        if (item.isLastPosition()) {
            lineSplit.setVisibility(View.GONE);
        } else {
            lineSplit.setVisibility(View.VISIBLE);
        }
    }

    public final void bindImageCard(ThmGoodsImgCard imgCard, String imgUrl, int positon, List<CommentImageResponseBody> list) {
        // When TextUtils.isEmpty reports the URL empty, the card stays hidden and no new
        // click listener is set.
        if (TextUtils.isEmpty(imgUrl)) {
            imgCard.setVisibility(View.INVISIBLE);
            return;
        }
        imgCard.setVisibility(View.VISIBLE);
        imgCard.loadImage(imgUrl, null);


        // The preview list holds every image URL of the review, not just the three shown, with no
        // filtering of empty entries, so positon indexes into the full list; tapping the third
        // card of a five-image review opens the preview at index 2 of five URLs.
        ArrayList<String> arrayList = new ArrayList<>();
        for (CommentImageResponseBody bean : list) {
            arrayList.add(bean.getImageUrl());
        }
        imgCard.setOnClickListener(v -> startImagePreview(this, arrayList, positon));
    }

    /**
     * Starts the preview from the adapter's mContext, passing the URL list and the starting index
     * under the two extra keys.
     */
    public static void startImagePreview(DetailsCommentAdapter adapter, ArrayList<String> imgList, int position) {
        Context mContext = adapter.mContext;
        Intent intent = new Intent(mContext, PreviewImageActivity.class);
        intent.putStringArrayListExtra("image_preview_list_data", imgList);
        intent.putExtra("image_preview_position", position);
        mContext.startActivity(intent);
    }
}
