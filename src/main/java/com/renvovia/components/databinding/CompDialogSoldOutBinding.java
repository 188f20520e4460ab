/*
 * Binds the comp_dialog_sold_out layout: a LinearLayout root with two app-specific button types, a
 * close ImageView and a RecyclerView. bind resolves the four children in sequence and builds the
 * binding only when all are present. inflate creates the tree and routes it through bind. The
 * typed button fields let callers use either button's class without casting.
 */
package com.renvovia.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.android.infrastructure.component.ui.button.RenvoviaPrimaryButton;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaSecondaryButton;
import com.renvovia.components.R;

import app.ui.util.ViewUtils;

import androidx.viewbinding.ViewBinding;

public final class CompDialogSoldOutBinding implements ViewBinding {
    @NonNull
    public final RenvoviaSecondaryButton btnCancel;
    @NonNull
    public final RenvoviaPrimaryButton btnConfirm;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Root of the layout, returned by getRoot; the cast in bind requires the layout root to be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    private CompDialogSoldOutBinding(@NonNull LinearLayout rootView, @NonNull RenvoviaSecondaryButton btnCancel, @NonNull RenvoviaPrimaryButton btnConfirm, @NonNull ImageView ivClose, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.ivClose = ivClose;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * i is updated before each lookup, so the thrown message names the first missing id. For
     * example, with btn_cancel and btn_confirm found but iv_close missing, the error names
     * iv_close and the RecyclerView is not searched.
     */
    @NonNull
    public static CompDialogSoldOutBinding bind(@NonNull View rootView) {
        int i = R.id.btn_cancel;
        // btn_cancel must be an RenvoviaSecondaryButton and btn_confirm an RenvoviaPrimaryButton.
        // Swapping the two types in the layout gives a ClassCastException.
        RenvoviaSecondaryButton btnCancel = (RenvoviaSecondaryButton) ViewUtils.findChildViewById(i, rootView);
        if (btnCancel != null) {
            i = R.id.btn_confirm;
            RenvoviaPrimaryButton btnConfirm = (RenvoviaPrimaryButton) ViewUtils.findChildViewById(i, rootView);
            if (btnConfirm != null) {
                i = R.id.iv_close;
                ImageView ivClose = (ImageView) ViewUtils.findChildViewById(i, rootView);
                if (ivClose != null) {
                    // recycler_view is the last required child. Only once it is non-null are all
                    // four views known, and only then is the root cast and the binding built.
                    i = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(i, rootView);
                    if (recyclerView != null) {
                        return new CompDialogSoldOutBinding((LinearLayout) rootView, btnCancel, btnConfirm, ivClose, recyclerView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static CompDialogSoldOutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompDialogSoldOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so root is the LinearLayout itself, not the parent an
        // attaching inflate would return. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.comp_dialog_sold_out, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
