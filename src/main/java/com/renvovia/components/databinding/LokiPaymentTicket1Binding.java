/*
 * Binds loki_payment_ticket1 and fills its texts from an OrderPaymentTicketCardDataBean. The
 * private constructor finds the six views and connects the scan-code text's click to whatever
 * QrCodeShownListener is set at the moment of the tap, so the listener can be set or swapped after
 * binding. setData stores the bean and writes the main title, main description, notice and
 * scan-code notice from its page text. The countdown view and the expand row are not touched by
 * setData. inflate and bind both lead to the constructor.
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
import com.renvovia.components.bean.details.OrderPaymentTicketCardDataBean;
import com.renvovia.components.view.LokiCountDownView;
import com.renvovia.loki.lopt.component.DomBlock;
import qrcode.QrCodeShownListener;

/**
 * Typed references to the views of loki_payment_ticket1, the bean it shows and the listener its
 * "view the code" link tells.
 */
public final class LokiPaymentTicket1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvMainTitle;
    @NonNull
    public final TextView tvMainDesc;
    @NonNull
    public final LokiCountDownView lcdCountdown;
    @NonNull
    public final LinearLayout llExpand;
    @NonNull
    public final TextView tvNoticeDesc;
    @NonNull
    public final TextView tvViewScanCode;
    @Nullable
    private OrderPaymentTicketCardDataBean mData;
    /**
     * Read on each tap rather than captured when the click handler is made; while it is null, a
     * tap does nothing.
     */
    @Nullable
    private QrCodeShownListener mQrCodeShownImpl;

    private LokiPaymentTicket1Binding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvMainTitle = rootView.findViewById(R.id.tv_main_title);
        this.tvMainDesc = rootView.findViewById(R.id.tv_main_desc);
        this.lcdCountdown = rootView.findViewById(R.id.lcd_countdown);
        this.llExpand = rootView.findViewById(R.id.ll_expand);
        this.tvNoticeDesc = rootView.findViewById(R.id.tv_notice_desc);
        this.tvViewScanCode = rootView.findViewById(R.id.tv_view_scan_code);
        // The lambda reads the field itself, so a setQrCodeShownImpl call made after construction
        // applies from the next tap on.
        this.tvViewScanCode.setOnClickListener(v -> {
            if (mQrCodeShownImpl != null) {
                mQrCodeShownImpl.onQrCodeShown();
            }
        });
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

    /** Shows the ticket's texts from the bean. */
    public void setData(@Nullable OrderPaymentTicketCardDataBean data) {
        this.mData = data;
        // A null bean and a bean without page text both give null here, and then all four texts
        // below are cleared, since a TextView shows null as empty.
        OrderPaymentTicketCardDataBean.PageTextBean pageText = data == null ? null : data.getPageText();
        // Each text comes from its own block, so one missing block clears only its own view. For
        // example, page text with a main title but no notice block sets the title and empties the
        // notice.
        tvMainTitle.setText(pageText == null ? null : text(pageText.getMainTitle()));
        tvMainDesc.setText(pageText == null ? null : text(pageText.getMainDesc()));
        tvNoticeDesc.setText(pageText == null ? null : text(pageText.getNoticeDesc()));
        tvViewScanCode.setText(pageText == null ? null : text(pageText.getViewScanCodeNotice()));
    }

    @Nullable
    private static String text(@Nullable DomBlock block) {
        return block == null ? null : block.getData();
    }

    @Nullable
    public QrCodeShownListener getQrCodeShownImpl() {
        return mQrCodeShownImpl;
    }

    /**
     * Replaces any earlier listener; passing null stops taps from reporting.
     */
    public void setQrCodeShownImpl(@Nullable QrCodeShownListener qrCodeShownImpl) {
        this.mQrCodeShownImpl = qrCodeShownImpl;
    }

    @NonNull
    public static LokiPaymentTicket1Binding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws.
        return new LokiPaymentTicket1Binding((LinearLayout) rootView);
    }

    @NonNull
    public static LokiPaymentTicket1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LokiPaymentTicket1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the layout's root; addView follows only when asked
        // and then needs a non-null parent.
        View root = inflater.inflate(R.layout.loki_payment_ticket1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
