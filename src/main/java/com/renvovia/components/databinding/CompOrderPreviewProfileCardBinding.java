/*
 * Resolves the profile card's recipient name, phone prefix and number, general and detailed
 * address texts, separator, tip and location icons, and tv_err text. The constructor looks up
 * these nine ids once. No values, visibility or listeners are set, so the code holding the binding
 * fills and shows them.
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
 * Typed references to the views of comp_order_preview_profile_card.
 */
public final class CompOrderPreviewProfileCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvAddressDetails;
    @NonNull
    public final TextView tvAddressGeneral;
    @NonNull
    public final TextView tvRecipientsName;
    /**
     * The add-address card layout uses the same separator id; the lookup here is scoped to this
     * root, so the two never mix.
     */
    @NonNull
    public final ImageView separator;
    @NonNull
    public final ImageView igTipIcon;
    @NonNull
    public final ImageView igLocationIcon;
    @NonNull
    public final TextView tvErr;
    @NonNull
    public final TextView tvPhoneNumberPrefix;
    @NonNull
    public final TextView tvPhoneNumber;

    private CompOrderPreviewProfileCardBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup walks the root's subtree. Their order does not matter, because no lookup
        // depends on another.
        this.tvAddressDetails = rootView.findViewById(R.id.tv_address_details);
        this.tvAddressGeneral = rootView.findViewById(R.id.tv_address_general);
        this.tvRecipientsName = rootView.findViewById(R.id.tv_recipients_name);
        this.separator = rootView.findViewById(R.id.separator);
        this.igTipIcon = rootView.findViewById(R.id.ig_tip_icon);
        this.igLocationIcon = rootView.findViewById(R.id.ig_location_icon);
        this.tvErr = rootView.findViewById(R.id.tv_err);
        this.tvPhoneNumberPrefix = rootView.findViewById(R.id.tv_phone_number_prefix);
        this.tvPhoneNumber = rootView.findViewById(R.id.tv_phone_number);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompOrderPreviewProfileCardBinding bind(@NonNull View rootView) {
        return new CompOrderPreviewProfileCardBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPreviewProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached card with no parent-based LayoutParams; it is in no hierarchy until
        // added elsewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewProfileCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so bind receives this card's LinearLayout root rather than the parent.
        View root = inflater.inflate(R.layout.comp_order_preview_profile_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
