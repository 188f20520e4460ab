/*
 * Binds loki_payment_ticket2, whose LinearLayout root holds an image view, a RecyclerView and text
 * views for the title, the code, a bottom description and an expiration, and keeps the
 * OrderPaymentTicketCardDataBean it was given. setData writes only two views: the main title from
 * the page text and tvBarCode from the pay ticket's data. The image, list, bottom description and
 * expiration views are not changed by setData. The views are found once in the private
 * constructor, which is reached through inflate or bind.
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
import com.renvovia.components.bean.details.OrderPaymentTicketCardDataBean;

/**
 * Typed references to the views of loki_payment_ticket2 and the bean it shows.
 */
public final class LokiPaymentTicket2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvMainTitle;
    @NonNull
    public final LinearLayout llExpand;
    @NonNull
    public final ImageView ivBarcode;
    @NonNull
    public final RecyclerView rvSplitBarCode;
    @NonNull
    public final TextView tvBarCode;
    @NonNull
    public final TextView tvBottomDesc;
    @NonNull
    public final TextView tvExpirationWeek;
    /**
     * Null until setData; each call replaces it, and a null bean is stored as well.
     */
    @Nullable
    private OrderPaymentTicketCardDataBean mData;

    private LokiPaymentTicket2Binding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvMainTitle = rootView.findViewById(R.id.tv_main_title);
        this.llExpand = rootView.findViewById(R.id.ll_expand);
        this.ivBarcode = rootView.findViewById(R.id.iv_barcode);
        this.rvSplitBarCode = rootView.findViewById(R.id.rv_split_bar_code);
        this.tvBarCode = rootView.findViewById(R.id.tv_bar_code);
        this.tvBottomDesc = rootView.findViewById(R.id.tv_bottom_desc);
        this.tvExpirationWeek = rootView.findViewById(R.id.tv_expiration_week);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Nullable
    public OrderPaymentTicketCardDataBean getData() {
        return mData;
    }

    /** Shows the ticket's title and its payment code as text. */
    public void setData(@Nullable OrderPaymentTicketCardDataBean data) {
        this.mData = data;
        // Null when either the bean or its page text is missing, and the title is then cleared.
        OrderPaymentTicketCardDataBean.PageTextBean pageText = data == null ? null : data.getPageText();
        // The title is cleared when the bean, its page text or its main title block is missing;
        // otherwise it shows that block's data.
        tvMainTitle.setText(pageText == null || pageText.getMainTitle() == null ? null : pageText.getMainTitle().getData());
        // Checked on the bean itself and not on the page text, so a bean with a pay ticket but no
        // page text still shows its code while the title is cleared.
        tvBarCode.setText(data == null || data.getPayTicket() == null ? null : data.getPayTicket().getData());
    }

    @NonNull
    public static LokiPaymentTicket2Binding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the root is a LinearLayout.
        return new LokiPaymentTicket2Binding((LinearLayout) rootView);
    }

    @NonNull
    public static LokiPaymentTicket2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LokiPaymentTicket2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation keeps the returned view as the layout's root. Attaching afterwards
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.loki_payment_ticket2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
