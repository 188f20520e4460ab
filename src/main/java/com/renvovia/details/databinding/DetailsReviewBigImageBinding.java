/*
 * Binds the full-screen review image layout. It holds a pager of images, a close button and text
 * indicator, a top row, and an info block with author, time, rating bar, score, SKU info, content
 * and a translate button. inflate builds the tree from R.layout.details_review_big_image and hands
 * its root to bind. bind resolves all twelve children by id in a fixed order and then calls the
 * private constructor. The object exposes each child as a public final field and the FrameLayout
 * root through getRoot. A missing child stops binding with a NullPointerException that names the
 * absent id, so no half-built binding escapes.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.renvovia.details.R;

import per.wsj.library.AndRatingBar;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class DetailsReviewBigImageBinding implements ViewBinding {

    /**
     * Kept private and returned by getRoot. It holds the same view that was passed to bind, cast
     * to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView2;

    @NonNull
    public final TextView reviewImageAuthor;

    @NonNull
    public final ImageView reviewImageClose;

    @NonNull
    public final TextView reviewImageContent;

    @NonNull
    public final TextView reviewImageIndicator;

    @NonNull
    public final LinearLayout reviewImageInfoLayout;

    /**
     * The pager is exposed only as a view here; nothing in this class sets an adapter or page
     * position.
     */
    @NonNull
    public final ViewPager2 reviewImagePager;

    /**
     * AndRatingBar comes from an external library and is stored by type only; this class sets no
     * rating on it.
     */
    @NonNull
    public final AndRatingBar reviewImageRatingBar;

    @NonNull
    public final TextView reviewImageScore;

    @NonNull
    public final TextView reviewImageSkuInfo;

    @NonNull
    public final TextView reviewImageTime;

    @NonNull
    public final LinearLayout reviewImageTopLayout;

    @NonNull
    public final TextView reviewImageTranslateBtn;

    /**
     * Parameters arrive in the same order bind looks the children up, with the root first. Every
     * field is assigned once and never changed afterwards.
     */
    private DetailsReviewBigImageBinding(@NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull LinearLayout linearLayout, @NonNull ViewPager2 viewPager2, @NonNull AndRatingBar andRatingBar, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull LinearLayout linearLayout2, @NonNull TextView textView7) {
        this.rootView2 = frameLayout;
        this.reviewImageAuthor = textView;
        this.reviewImageClose = imageView;
        this.reviewImageContent = textView2;
        this.reviewImageIndicator = textView3;
        this.reviewImageInfoLayout = linearLayout;
        this.reviewImagePager = viewPager2;
        this.reviewImageRatingBar = andRatingBar;
        this.reviewImageScore = textView4;
        this.reviewImageSkuInfo = textView5;
        this.reviewImageTime = textView6;
        this.reviewImageTopLayout = linearLayout2;
        this.reviewImageTranslateBtn = textView7;
    }

    @NonNull
    public static DetailsReviewBigImageBinding bind(@NonNull View view) {
        // id is overwritten before each of the twelve lookups. Whichever lookup returns null
        // leaves its id in place for the message below. If the first eleven succeed and
        // review_image_translate_btn is absent, the exception names review_image_translate_btn.
        int id = R.id.review_image_author;
        TextView textView = (TextView) ViewUtils.findChildViewById(id, view);
        if (textView != null) {
            id = R.id.review_image_close;
            ImageView imageView = (ImageView) ViewUtils.findChildViewById(id, view);
            if (imageView != null) {
                id = R.id.review_image_content;
                TextView textView2 = (TextView) ViewUtils.findChildViewById(id, view);
                if (textView2 != null) {
                    id = R.id.review_image_indicator;
                    TextView textView3 = (TextView) ViewUtils.findChildViewById(id, view);
                    if (textView3 != null) {
                        id = R.id.review_image_info_layout;
                        LinearLayout linearLayout = (LinearLayout) ViewUtils.findChildViewById(id, view);
                        if (linearLayout != null) {
                            id = R.id.review_image_pager;
                            ViewPager2 viewPager2 = (ViewPager2) ViewUtils.findChildViewById(id, view);
                            if (viewPager2 != null) {
                                id = R.id.review_image_rating_bar;
                                AndRatingBar andRatingBar = (AndRatingBar) ViewUtils.findChildViewById(id, view);
                                if (andRatingBar != null) {
                                    id = R.id.review_image_score;
                                    TextView textView4 = (TextView) ViewUtils.findChildViewById(id, view);
                                    if (textView4 != null) {
                                        id = R.id.review_image_sku_info;
                                        TextView textView5 = (TextView) ViewUtils.findChildViewById(id, view);
                                        if (textView5 != null) {
                                            id = R.id.review_image_time;
                                            TextView textView6 = (TextView) ViewUtils.findChildViewById(id, view);
                                            if (textView6 != null) {
                                                id = R.id.review_image_top_layout;
                                                LinearLayout linearLayout2 = (LinearLayout) ViewUtils.findChildViewById(id, view);
                                                if (linearLayout2 != null) {
                                                    id = R.id.review_image_translate_btn;
                                                    TextView textView7 = (TextView) ViewUtils.findChildViewById(id, view);
                                                    if (textView7 != null) {
                                                        // The cast happens only after all lookups succeed; a
                                                        // root that is not a FrameLayout throws
                                                        // ClassCastException here.
                                                        return new DetailsReviewBigImageBinding((FrameLayout) view, textView, imageView, textView2, textView3, linearLayout, viewPager2, andRatingBar, textView4, textView5, textView6, linearLayout2, textView7);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the stored int id into its resource name, which turns an opaque
        // number into a readable name in the crash message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DetailsReviewBigImageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and no attaching, so the returned root has no parent-derived
        // layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DetailsReviewBigImageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so viewGroup only supplies layout params. The later addView does
        // the attaching and requires viewGroup to be non-null when attachToParent is true.
        View viewInflate = layoutInflater.inflate(R.layout.details_review_big_image, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView2;
    }
}
