/*
 * Binds the VPA input area, made of a VpaInputLayout and a pay text view, and holds a slot for an
 * OrderPreviewVpaInputAreaBean. inflate builds the view tree and passes its root to bind, and the
 * constructor finds both children by id. setData and getData only store and return the bean. No
 * view is updated from it, so callers fill the views themselves.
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
import com.renvovia.components.view.VpaInputLayout;
import com.renvovia.components.R;
import com.renvovia.components.bean.preview.OrderPreviewVpaInputAreaBean;

/**
 * Typed references to the views of comp_order_preview_vpa_input_area and the bean it shows.
 */
public final class CompOrderPreviewVpaInputAreaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final VpaInputLayout tilVpa;
    @NonNull
    public final TextView btnPay;
    /**
     * Starts as null and changes only through setData, which also accepts null.
     */
    @Nullable
    private OrderPreviewVpaInputAreaBean mData;

    private CompOrderPreviewVpaInputAreaBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tilVpa = rootView.findViewById(R.id.til_vpa);
        this.btnPay = rootView.findViewById(R.id.btn_pay);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public OrderPreviewVpaInputAreaBean getData() {
        return mData;
    }

    public void setData(@Nullable OrderPreviewVpaInputAreaBean data) {
        // Only the reference is recorded, and tilVpa and btnPay keep whatever they were showing.
        this.mData = data;
    }

    @NonNull
    public static CompOrderPreviewVpaInputAreaBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
        return new CompOrderPreviewVpaInputAreaBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderPreviewVpaInputAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderPreviewVpaInputAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params, and attaching is decided separately by the flag.
        View root = inflater.inflate(R.layout.comp_order_preview_vpa_input_area, parent, false);
        // A true flag needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
