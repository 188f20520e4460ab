/*
 * Centered popup that collects one text entry and checks it against an e-mail pattern when confirm
 * is pressed. On failure it shows an error line; on success it passes the trimmed text to
 * EventBindingAdaptersKt.confirmInvoiceEmail, along with the action bean and view model taken from
 * the Dispatcher2 given to setParams. onCreate must run before any click, because it finds the
 * views and makes this dialog the listener for both buttons.
 */
package com.renvovia.components.order.details.dialog;

import app.storage.Dispatcher2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.bumptech.glide.d_2;
import com.lxj.xpopup.core.CenterPopupView;
import com.renvovia.business.widget.EditTextSuperV1;
import com.renvovia.components.R;
import com.renvovia.components.adapter.EventBindingAdaptersKt;
import com.renvovia.components.base.LokiViewModel;
import com.renvovia.loki.lopt.component.bean.ComponentBean;

import org.apache.commons.compress.compressors.lz4.a_2;

public class CenterInvoiceDialog extends CenterPopupView implements View.OnClickListener {
    public static final int DEFAULT_VALUE;
    public TextView cancelButton;
    public TextView confirmButton;
    public EditTextSuperV1 editText;
    public TextView errorTip;
    /**
     * Holds the action bean in first, the dialog in second and the view model in target. onClick
     * casts each one, so any other type there throws ClassCastException on confirm. If this is
     * null, confirm only hides the error and does nothing else.
     */
    public Dispatcher2 params;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.loki_dialog_center_order_invoice;
    }

    public CenterInvoiceDialog(Context context) {
        super(context);
    }

    public final void setParams(Dispatcher2 dispatcher2) {
        this.params = dispatcher2;
    }

    @Override
    public final void onCreate() {
        this.editText = (EditTextSuperV1) findViewById(R.id.edit_text);
        this.errorTip = (TextView) findViewById(R.id.tv_error_tip);
        TextView textView = (TextView) findViewById(R.id.btn_cancel);
        this.cancelButton = textView;
        TextView textView2 = (TextView) findViewById(R.id.btn_confirm);
        this.confirmButton = textView2;
        textView.setOnClickListener(this);
        textView2.setOnClickListener(this);
        this.editText.setCustomFocusChangeListener(new a_2(this, 8));
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The click is reported to the RUM tracker before either button is handled.
        TrackInstrument.trackViewOnClick(view);
        if (view == this.cancelButton) {
            dismiss();
        } else if (view == this.confirmButton) {
            // The entered text must look like an e-mail address
            if (!d_2.m(this.editText.getText(), "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                this.errorTip.setVisibility(View.VISIBLE);
                return;
            }
            // A passing check hides any error left by an earlier failed attempt or by
            // setTvErrorTip.
            this.errorTip.setVisibility(View.GONE);
            Dispatcher2 dispatcher2 = this.params;
            if (dispatcher2 != null) {
                String trim = this.editText.getText().toString().trim();
                ComponentBean.ActionBean actionBean = (ComponentBean.ActionBean) dispatcher2.first;
                CenterInvoiceDialog dialog = (CenterInvoiceDialog) dispatcher2.second;
                LokiViewModel lokiViewModel = (LokiViewModel) dispatcher2.target;
                EventBindingAdaptersKt.confirmInvoiceEmail(lokiViewModel, actionBean, dialog, trim);
            }
        }
    }

    /**
     * Lets callers show their own error text; the null check turns calls made before onCreate into
     * no-ops.
     */
    public void setTvErrorTip(String text) {
        if (this.errorTip != null) {
            this.errorTip.setVisibility(View.VISIBLE);
            this.errorTip.setText(text);
        }
    }
}
