/*
 * Holds direct references to the views of the layout_cart_recommend_similar layout: a title, a
 * "more" row with its text and icon, and two item slots that each have a picture and a title. The
 * private constructor looks up each view by id once, so callers read the public fields instead of
 * searching the tree again. An instance comes either from inflate, which builds the layout and
 * then binds it, or from bind, which takes a root that is already inflated; both paths end in the
 * constructor.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;

/**
 * Typed references to the views of layout_cart_recommend_similar.
 */
public final class LayoutCartRecommendSimilarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView similarTitle;
    @NonNull
    public final LinearLayout similarMoreLinear;
    @NonNull
    public final TextView similarMoreText;
    @NonNull
    public final ImageView similarMoreIcon;
    @NonNull
    public final ImageView similarItemImageOne;
    @NonNull
    public final TextView similarItemTitleOne;
    @NonNull
    public final ImageView similarItemImageTwo;
    @NonNull
    public final TextView similarItemTitleTwo;

    /**
     * findViewById returns the first match in the root's subtree, so each id must be unique within
     * the layout for a field to get its own view.
     */
    private LayoutCartRecommendSimilarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.similarTitle = rootView.findViewById(R.id.similar_title);
        this.similarMoreLinear = rootView.findViewById(R.id.similar_more_linear);
        this.similarMoreText = rootView.findViewById(R.id.similar_more_text);
        this.similarMoreIcon = rootView.findViewById(R.id.similar_more_icon);
        this.similarItemImageOne = rootView.findViewById(R.id.similar_item_image_one);
        this.similarItemTitleOne = rootView.findViewById(R.id.similar_item_title_one);
        this.similarItemImageTwo = rootView.findViewById(R.id.similar_item_image_two);
        this.similarItemTitleTwo = rootView.findViewById(R.id.similar_item_title_two);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCartRecommendSimilarBinding bind(@NonNull View rootView) {
        // The cast requires the layout's root to be a LinearLayout; any other root view fails here
        // with ClassCastException.
        return new LayoutCartRecommendSimilarBinding((LinearLayout) rootView);
    }

    @NonNull
    public static LayoutCartRecommendSimilarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCartRecommendSimilarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent, and bind needs that root; the parent still supplies the layout params. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.layout_cart_recommend_similar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
