/*
 * Binds loki_item_common_dialog, a LinearLayout that holds one confirm text view, and keeps an
 * ActionBean next to it. mData is only stored: setData and getData pass it through without
 * touching any view, so this class does not fill btnConfirm from the bean. An instance comes from
 * inflate or bind, and both reach the private constructor.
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
import com.renvovia.components.bean.common.ActionBean;

/**
 * Typed references to the views of loki_item_common_dialog and the button it shows.
 */
public final class LokiItemCommonDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView btnConfirm;
    /**
     * Null until setData is called; each binding holds its own bean, and a later call replaces it.
     */
    @Nullable
    private ActionBean mData;

    private LokiItemCommonDialogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.btnConfirm = rootView.findViewById(R.id.btn_confirm);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public ActionBean getData() {
        return mData;
    }

    public void setData(@Nullable ActionBean data) {
        this.mData = data;
    }

    @NonNull
    public static LokiItemCommonDialogBinding bind(@NonNull View rootView) {
        // Fails with ClassCastException unless the root is a LinearLayout.
        return new LokiItemCommonDialogBinding((LinearLayout) rootView);
    }

    @NonNull
    public static LokiItemCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LokiItemCommonDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand when asked, so the view bound is always the
        // inflated root. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.loki_item_common_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
