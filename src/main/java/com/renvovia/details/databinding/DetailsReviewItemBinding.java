/*
 * Binds one review row: a ConstraintLayout holding a header, author, time, rating bar, score, SKU
 * info, content, an image list, a guide-hand icon, and a translate button with its translated
 * text. inflate builds the tree from R.layout.details_review_item and passes the root to bind.
 * bind resolves all eleven children by id, one after another, and calls the private constructor
 * only when every one was found. Callers use the public final fields for the children and getRoot
 * for the row. On a missing child, bind throws a NullPointerException naming that id instead of
 * returning.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.details.R;

import per.wsj.library.AndRatingBar;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

public final class DetailsReviewItemBinding implements ViewBinding {

    /**
     * Exposed through getRoot; it is the view given to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView2;

    @NonNull
    public final TextView detailsReviewAuthor;

    @NonNull
    public final TextView detailsReviewContent;

    @NonNull
    public final ImageView detailsReviewGuideHand;

    @NonNull
    public final LinearLayout detailsReviewHeader;

    /**
     * The nested RecyclerView is stored as found; this class does not set up its adapter or layout
     * manager.
     */
    @NonNull
    public final RecyclerView detailsReviewImages;

    @NonNull
    public final AndRatingBar detailsReviewRatingBar;

    @NonNull
    public final TextView detailsReviewScore;

    @NonNull
    public final TextView detailsReviewSkuInfo;

    @NonNull
    public final TextView detailsReviewTime;

    @NonNull
    public final TextView detailsReviewTranslateBtn;

    @NonNull
    public final TextView detailsReviewTranslateText;

    /**
     * Argument order matches bind's lookup order after the root. All twelve fields are set here
     * once and are final.
     */
    private DetailsReviewItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView, @NonNull AndRatingBar andRatingBar, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7) {
        this.rootView2 = constraintLayout;
        this.detailsReviewAuthor = textView;
        this.detailsReviewContent = textView2;
        this.detailsReviewGuideHand = imageView;
        this.detailsReviewHeader = linearLayout;
        this.detailsReviewImages = recyclerView;
        this.detailsReviewRatingBar = andRatingBar;
        this.detailsReviewScore = textView3;
        this.detailsReviewSkuInfo = textView4;
        this.detailsReviewTime = textView5;
        this.detailsReviewTranslateBtn = textView6;
        this.detailsReviewTranslateText = textView7;
    }

    @NonNull
    public static DetailsReviewItemBinding bind(@NonNull View view) {
        // Each lookup sits inside the success branch of the one before, so a failure skips all
        // later lookups. id always holds the id just tried. If author, content, guide hand and
        // header exist but details_review_images does not, the message names
        // details_review_images.
        int id = R.id.details_review_author;
        TextView textView = (TextView) ViewUtils.findChildViewById(id, view);
        if (textView != null) {
            id = R.id.details_review_content;
            TextView textView2 = (TextView) ViewUtils.findChildViewById(id, view);
            if (textView2 != null) {
                id = R.id.details_review_guide_hand;
                ImageView imageView = (ImageView) ViewUtils.findChildViewById(id, view);
                if (imageView != null) {
                    id = R.id.details_review_header;
                    LinearLayout linearLayout = (LinearLayout) ViewUtils.findChildViewById(id, view);
                    if (linearLayout != null) {
                        id = R.id.details_review_images;
                        RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(id, view);
                        if (recyclerView != null) {
                            id = R.id.details_review_rating_bar;
                            AndRatingBar andRatingBar = (AndRatingBar) ViewUtils.findChildViewById(id, view);
                            if (andRatingBar != null) {
                                id = R.id.details_review_score;
                                TextView textView3 = (TextView) ViewUtils.findChildViewById(id, view);
                                if (textView3 != null) {
                                    id = R.id.details_review_sku_info;
                                    TextView textView4 = (TextView) ViewUtils.findChildViewById(id, view);
                                    if (textView4 != null) {
                                        id = R.id.details_review_time;
                                        TextView textView5 = (TextView) ViewUtils.findChildViewById(id, view);
                                        if (textView5 != null) {
                                            id = R.id.details_review_translate_btn;
                                            TextView textView6 = (TextView) ViewUtils.findChildViewById(id, view);
                                            if (textView6 != null) {
                                                id = R.id.details_review_translate_text;
                                                TextView textView7 = (TextView) ViewUtils.findChildViewById(id, view);
                                                if (textView7 != null) {
                                                    // The root is cast only after all eleven lookups
                                                    // succeed; a root of another type throws
                                                    // ClassCastException at this point.
                                                    return new DetailsReviewItemBinding((ConstraintLayout) view, textView, textView2, imageView, linearLayout, recyclerView, andRatingBar, textView3, textView4, textView5, textView6, textView7);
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
        // Reached only through a null lookup. The resource name of the stored id is appended to
        // the message so the missing view can be identified.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DetailsReviewItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses no parent and no attaching, so the row gets no layout params from a container until
        // one adds it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DetailsReviewItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so viewGroup only supplies layout params for the new row. addView
        // attaches it when attachToParent is true, which requires a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.details_review_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView2;
    }
}
