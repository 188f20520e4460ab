/*
 * Binds the comp_common_dialog layout. It looks up two RecyclerViews, a close image, the title and
 * content text views and an icon, and it also holds one CommonDialogBean. The view references are
 * set once in the constructor and never change. The bean is a separate mutable slot handled only
 * through getData and setData, so it can be swapped without rebuilding the views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renvovia.components.R;
import com.renvovia.components.bean.common.CommonDialogBean;

/**
 * Typed references to the views of comp_common_dialog and the bean it shows.
 */
public final class CompCommonDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvSlot;
    @NonNull
    public final RecyclerView rvButtons;
    @NonNull
    public final ImageView ibClose;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final ImageView ivIconView;
    /**
     * This field stays null until setData is called, so getData returns null on a fresh binding
     * made by bind or inflate.
     */
    @Nullable
    private CommonDialogBean mData;

    /**
     * The constructor only resolves views; it does not touch mData, so a new binding starts with
     * no bean whatever the views show.
     */
    private CompCommonDialogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.rvSlot = rootView.findViewById(R.id.rv_slot);
        this.rvButtons = rootView.findViewById(R.id.rv_buttons);
        this.ibClose = rootView.findViewById(R.id.ib_close);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvContent = rootView.findViewById(R.id.tv_content);
        this.ivIconView = rootView.findViewById(R.id.iv_icon_view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public CommonDialogBean getData() {
        return mData;
    }

    /**
     * setData only replaces the stored reference and updates no view here. Passing null clears it,
     * and calling it twice keeps only the second bean.
     */
    public void setData(@Nullable CommonDialogBean data) {
        this.mData = data;
    }

    @NonNull
    public static CompCommonDialogBinding bind(@NonNull View rootView) {
        return new CompCommonDialogBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompCommonDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to parent only after inflation. When attachToParent is true, parent
        // has to be supplied, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.comp_common_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
