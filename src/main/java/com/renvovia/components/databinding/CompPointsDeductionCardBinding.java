/*
 * Binds the points deduction card, which has three ConstraintLayout choices, an EditText with a
 * confirm text view, an input row, and text views for the available points, tips, customize label
 * and equivalent amount. The constructor looks up all ten children once under the root. The
 * binding also stores an OrderPreviewPointsDeductionCardBean but writes none of it into the views.
 * Callers fill the views and wire them up themselves.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;
import com.renvovia.components.bean.preview.OrderPreviewPointsDeductionCardBean;

/**
 * Typed references to the views of comp_points_deduction_card and the bean it shows.
 */
public final class CompPointsDeductionCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ConstraintLayout clNotUse;
    @NonNull
    public final ConstraintLayout clRecommendation;
    @NonNull
    public final ConstraintLayout clCustom;
    @NonNull
    public final TextView tvAvailablePointsAmount;
    @NonNull
    public final TextView tvPointsDeductionTips;
    @NonNull
    public final EditText etPoints;
    @NonNull
    public final TextView btnConfirm;
    @NonNull
    public final LinearLayout llInput;
    @NonNull
    public final TextView tvCustomize;
    @NonNull
    public final TextView tvEquivalentAmount;
    /**
     * Set only by setData, where null is allowed, and it is also the starting value.
     */
    @Nullable
    private OrderPreviewPointsDeductionCardBean mData;

    /**
     * All ten lookups happen here, once, so later reads of the public fields cost nothing extra.
     */
    private CompPointsDeductionCardBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.clNotUse = rootView.findViewById(R.id.cl_not_use);
        this.clRecommendation = rootView.findViewById(R.id.cl_recommendation);
        this.clCustom = rootView.findViewById(R.id.cl_custom);
        this.tvAvailablePointsAmount = rootView.findViewById(R.id.tv_available_points_amount);
        this.tvPointsDeductionTips = rootView.findViewById(R.id.tv_points_deduction_tips);
        this.etPoints = rootView.findViewById(R.id.et_points);
        this.btnConfirm = rootView.findViewById(R.id.btn_confirm);
        this.llInput = rootView.findViewById(R.id.ll_input);
        this.tvCustomize = rootView.findViewById(R.id.tv_customize);
        this.tvEquivalentAmount = rootView.findViewById(R.id.tv_equivalent_amount);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public OrderPreviewPointsDeductionCardBean getData() {
        return mData;
    }

    public void setData(@Nullable OrderPreviewPointsDeductionCardBean data) {
        // Only the stored reference changes, and etPoints and the text views keep their current
        // content.
        this.mData = data;
    }

    @NonNull
    public static CompPointsDeductionCardBinding bind(@NonNull View rootView) {
        // The unchecked cast throws ClassCastException for a root that is not a LinearLayout.
        return new CompPointsDeductionCardBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompPointsDeductionCardBinding inflate(@NonNull LayoutInflater inflater) {
        // The result has no parent, so the caller must add getRoot() to a container to show the
        // card.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompPointsDeductionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params, and attaching is handled by the flag below.
        View root = inflater.inflate(R.layout.comp_points_deduction_card, parent, false);
        // A true flag requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
