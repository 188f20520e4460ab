/*
 * Resolves the OTP layout's UucPasswordEditText input, countdown and resend labels, icon, and
 * title, subtitle, phone and description texts. All eight are looked up when bind runs, and the
 * class stores nothing else, so any text changes are made by its users.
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
import com.renvovia.android.infrastructure.component.ui.widget.UucPasswordEditText;
import com.renvovia.components.R;

/**
 * Typed references to the views of comp_order_preview_otp.
 */
public final class CompOrderPreviewOtpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The password id must name a UucPasswordEditText in the layout, because findViewById's
     * generic result is cast to the field's type.
     */
    @NonNull
    public final UucPasswordEditText password;
    @NonNull
    public final TextView tvCountdown;
    @NonNull
    public final TextView tvResendOtp;
    @NonNull
    public final ImageView igIcon;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubTitle;
    @NonNull
    public final TextView tvPhoneNumber;
    @NonNull
    public final TextView tvDescription;

    private CompOrderPreviewOtpBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The lookups run in field order but are independent of each other, so reordering them
        // changes nothing.
        this.password = rootView.findViewById(R.id.password);
        this.tvCountdown = rootView.findViewById(R.id.tv_countdown);
        this.tvResendOtp = rootView.findViewById(R.id.tv_resend_otp);
        this.igIcon = rootView.findViewById(R.id.ig_icon);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvSubTitle = rootView.findViewById(R.id.tv_sub_title);
        this.tvPhoneNumber = rootView.findViewById(R.id.tv_phone_number);
        this.tvDescription = rootView.findViewById(R.id.tv_description);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompOrderPreviewOtpBinding bind(@NonNull View rootView) {
        // The root must be the layout's LinearLayout; any other view throws ClassCastException
        // before a single lookup runs.
        return new CompOrderPreviewOtpBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPreviewOtpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false builds LayoutParams from it, yet still
        // returns this layout's root, which bind expects.
        View root = inflater.inflate(R.layout.comp_order_preview_otp, parent, false);
        if (attachToParent) {
            // Appended as the parent's last child; a null parent here throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
