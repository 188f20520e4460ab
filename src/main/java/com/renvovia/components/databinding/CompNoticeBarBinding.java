/*
 * Binds the comp_notice_bar layout: an icon, a title, content and action text under a LinearLayout
 * root, plus a nullable NoticeBarDataBean slot. The view fields are resolved once in the private
 * constructor, which both inflate overloads reach through bind. The bean is kept separately and is
 * read and written only through getData and setData.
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
import com.renvovia.components.bean.details.NoticeBarDataBean;

/**
 * Typed references to the views of comp_notice_bar and the bean it shows.
 */
public final class CompNoticeBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvAction;
    /**
     * This reference is null until setData is called, and the constructor never assigns it.
     */
    @Nullable
    private NoticeBarDataBean mData;

    /**
     * tv_title and tv_content have the same ids as in the dialog binding. That causes no clash,
     * because each lookup only searches this root's own subtree.
     */
    private CompNoticeBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.ivIcon = rootView.findViewById(R.id.iv_icon);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvContent = rootView.findViewById(R.id.tv_content);
        this.tvAction = rootView.findViewById(R.id.tv_action);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public NoticeBarDataBean getData() {
        return mData;
    }

    /**
     * Overwrites the previous bean, null included, without changing any view text or the icon.
     */
    public void setData(@Nullable NoticeBarDataBean data) {
        this.mData = data;
    }

    @NonNull
    public static CompNoticeBarBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new CompNoticeBarBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompNoticeBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompNoticeBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is needed only when attachToParent is true. Otherwise it serves only to produce
        // layout params for the root.
        View root = inflater.inflate(R.layout.comp_notice_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
