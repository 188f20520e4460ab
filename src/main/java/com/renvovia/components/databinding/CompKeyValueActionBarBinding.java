/*
 * Binds the comp_key_value_action_bar layout: a key text, a value text and an action image under a
 * LinearLayout root. Alongside these it keeps a KeyValueActionBarDataBean slot. The view
 * references are fixed at construction, while the bean can be changed at any time through setData
 * and read back with getData. No method here copies the bean's contents into the text views.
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
import com.renvovia.components.bean.details.KeyValueActionBarDataBean;

/**
 * Typed references to the views of comp_key_value_action_bar and the bean it shows.
 */
public final class CompKeyValueActionBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvKey;
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final ImageView ibAction;
    /**
     * Starts null on every new binding, and getData returns null until setData has been called.
     */
    @Nullable
    private KeyValueActionBarDataBean mData;

    /**
     * The three lookups search the whole subtree under the root. They leave mData untouched, so
     * binding a root never restores a bean.
     */
    private CompKeyValueActionBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvKey = rootView.findViewById(R.id.tv_key);
        this.tvValue = rootView.findViewById(R.id.tv_value);
        this.ibAction = rootView.findViewById(R.id.ib_action);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public KeyValueActionBarDataBean getData() {
        return mData;
    }

    /**
     * Only the reference is stored; tvKey and tvValue keep their current text. Passing null clears
     * the slot.
     */
    public void setData(@Nullable KeyValueActionBarDataBean data) {
        this.mData = data;
    }

    @NonNull
    public static CompKeyValueActionBarBinding bind(@NonNull View rootView) {
        return new CompKeyValueActionBarBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompKeyValueActionBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompKeyValueActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches only when asked, so with attachToParent false the caller
        // adds the root where needed.
        View root = inflater.inflate(R.layout.comp_key_value_action_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
