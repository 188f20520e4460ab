/*
 * Resolves the views of one payment option: name, discount, description and action texts, an icon,
 * a checkbox, a rich text view, a TextFlowLayout, a bank-card container, a sub-options frame and
 * the pay_content view. The private constructor looks up all eleven ids once. The binding sets no
 * listeners or values, so selection and content are driven by code holding it.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.android.infrastructure.component.ui.widget.TextFlowLayout;
import com.renvovia.components.R;

/**
 * Typed references to the views of comp_order_preview_payment_option.
 */
public final class CompOrderPreviewPaymentOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextFlowLayout flowLayout;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView discount;
    /**
     * A CheckBox is a CompoundButton, so it keeps its own checked state and toggles on click by
     * default.
     */
    @NonNull
    public final CheckBox checkbox;
    /**
     * Declared as View, so the layout may use any view type for pay_content.
     */
    @NonNull
    public final View payContent;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView desc;
    @NonNull
    public final TextView richText;
    @NonNull
    public final LinearLayout llBankCards;
    @NonNull
    public final FrameLayout flSubOptions;
    @NonNull
    public final TextView tvAction;

    private CompOrderPreviewPaymentOptionBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.flowLayout = rootView.findViewById(R.id.flow_layout);
        this.name = rootView.findViewById(R.id.name);
        this.discount = rootView.findViewById(R.id.discount);
        this.checkbox = rootView.findViewById(R.id.checkbox);
        this.payContent = rootView.findViewById(R.id.pay_content);
        this.icon = rootView.findViewById(R.id.icon);
        this.desc = rootView.findViewById(R.id.desc);
        this.richText = rootView.findViewById(R.id.rich_text);
        this.llBankCards = rootView.findViewById(R.id.ll_bank_cards);
        this.flSubOptions = rootView.findViewById(R.id.fl_sub_options);
        this.tvAction = rootView.findViewById(R.id.tv_action);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompOrderPreviewPaymentOptionBinding bind(@NonNull View rootView) {
        return new CompOrderPreviewPaymentOptionBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPreviewPaymentOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewPaymentOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the returned root is this option; bind then resolves all
        // eleven fields against it.
        View root = inflater.inflate(R.layout.comp_order_preview_payment_option, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }
}
