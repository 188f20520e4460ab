/*
 * Binds the order status card and fills its title and icon from an OrderStatusCardDataBean.
 * tvDetails, tvDate and btnViewDetails are public for the caller. The title and icon views are
 * private and change only in setData. setData reads the title DomBlock for its text and optional
 * style, then loads the icon through ImageViewBindingAdaptersKt.loadImage.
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
import com.renvovia.components.adapter.ImageViewBindingAdaptersKt;
import com.renvovia.components.bean.details.OrderStatusCardDataBean;
import com.renvovia.loki.LokiHelper;
import com.renvovia.loki.lopt.component.DomBlock;

/**
 * Typed references to the views of comp_order_status_card and the bean it shows.
 */
public final class CompOrderStatusCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvDetails;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView btnViewDetails;
    @NonNull
    private final TextView mboundTitle;
    @NonNull
    private final ImageView mboundIcon;
    /**
     * The last bean given to setData, which is null before the first call or after setData(null).
     */
    @Nullable
    private OrderStatusCardDataBean mData;

    private CompOrderStatusCardBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvDetails = rootView.findViewById(R.id.tv_details);
        this.tvDate = rootView.findViewById(R.id.tv_date);
        this.btnViewDetails = rootView.findViewById(R.id.btn_view_details);
        this.mboundTitle = rootView.findViewById(R.id.tv_status_title);
        this.mboundIcon = rootView.findViewById(R.id.iv_status_icon);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public OrderStatusCardDataBean getData() {
        return mData;
    }

    /** Shows the status title and icon; the card sets the content and date itself. */
    public void setData(@Nullable OrderStatusCardDataBean data) {
        this.mData = data;
        // The title block is read once, so the text step and the style step share one null check.
        DomBlock title = data == null ? null : data.getTitle();
        mboundTitle.setText(title == null ? null : title.getData());
        // A style is applied only when present. A null style leaves whatever style the view
        // already had, including one applied by an earlier setData call.
        if (title != null && title.getStyle() != null) LokiHelper.INSTANCE.applyStyle(mboundTitle, title.getStyle());
        // null goes to loadImage when the bean or its icon block is missing, and what the icon
        // then shows depends on loadImage.
        ImageViewBindingAdaptersKt.loadImage(mboundIcon, data == null || data.getIcon() == null ? null : data.getIcon().getData());
    }

    @NonNull
    public static CompOrderStatusCardBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new CompOrderStatusCardBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CompOrderStatusCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompOrderStatusCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the parent's layout params, and attaching happens only when the
        // flag is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.comp_order_status_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
