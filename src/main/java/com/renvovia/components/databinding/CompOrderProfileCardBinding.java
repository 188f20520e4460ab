/*
 * Binds the order profile card and writes parts of an OrderProfileCardDataBean into it. Two text
 * views are public for callers. Three more, for the receiver name, the address and another
 * address, are private and written only by setData. The binding also stores a LokiContext and a
 * LokiViewModel through plain setters that touch no view. Callers create it with inflate or bind
 * and then call setData whenever the bean changes, and setData(null) clears the three private
 * texts.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;
import com.renvovia.components.base.LokiViewModel;
import com.renvovia.components.bean.details.OrderProfileCardDataBean;
import com.renvovia.loki.LokiContext;

/**
 * Typed references to the views of comp_order_profile_card and the bean it shows.
 */
public final class CompOrderProfileCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvChange;
    @NonNull
    public final TextView tvPhoneNumber;
    /**
     * Kept private and written only in setData, so these three texts always follow the last bean
     * given.
     */
    @NonNull
    private final TextView mboundName;
    @NonNull
    private final TextView mboundAddress;
    @NonNull
    private final TextView mboundAnotherAddress;
    /**
     * The last bean passed to setData, or null before the first call.
     */
    @Nullable
    private OrderProfileCardDataBean mData;
    /**
     * Only stored and returned, because no view here reads it.
     */
    @Nullable
    private LokiContext mLokiContext;
    /**
     * Like the context, it is only held for callers and is not used by setData.
     */
    @Nullable
    private LokiViewModel mViewModel;

    private CompOrderProfileCardBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvChange = rootView.findViewById(R.id.tv_change);
        this.tvPhoneNumber = rootView.findViewById(R.id.tv_phone_number);
        this.mboundName = rootView.findViewById(R.id.tv_receiver_name);
        this.mboundAddress = rootView.findViewById(R.id.tv_address);
        this.mboundAnotherAddress = rootView.findViewById(R.id.tv_another_address);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public OrderProfileCardDataBean getData() {
        return mData;
    }

    /** Shows the receiver and the address; the card sets the phone number itself. */
    public void setData(@Nullable OrderProfileCardDataBean data) {
        this.mData = data;
        // Each text falls back to null when the bean or its block is missing, and a null text
        // leaves the TextView empty. For example, a bean whose getAddress() returns null clears
        // tvAddress while the name still shows.
        mboundName.setText(data == null || data.getReceiverName() == null ? null : data.getReceiverName().getData());
        mboundAddress.setText(data == null || data.getAddress() == null ? null : data.getAddress().getData());
        mboundAnotherAddress.setText(data == null || data.getAnotherAddress() == null ? null : data.getAnotherAddress().getData());
    }

    @Nullable
    public LokiContext getLokiContext() {
        return mLokiContext;
    }

    /**
     * Only stores the reference, which callers read back through getLokiContext.
     */
    public void setLokiContext(@Nullable LokiContext lokiContext) {
        this.mLokiContext = lokiContext;
    }

    @Nullable
    public LokiViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable LokiViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @NonNull
    public static CompOrderProfileCardBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new CompOrderProfileCardBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderProfileCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding the view afterwards keeps the parent-based layout params.
        // A true flag then needs a non-null parent.
        View root = inflater.inflate(R.layout.comp_order_profile_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
