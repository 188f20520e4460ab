/*
 * Centered popup that collects a phone number for a notify-me request. onCreate looks up the views
 * and prefills phoneNumber. onClick dismisses on cancel or close, checks the input on notify,
 * shows a red error state on failure, or passes the trimmed text to submitListener. onDismiss and
 * setTvErrorTip reset or set that error state from outside.
 */
package com.renvovia.details.xulong.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.bumptech.glide.d_2;
import com.lxj.xpopup.core.CenterPopupView;
import com.renvovia.business.widget.EditTextSuperV1;
import com.renvovia.details.R;
import com.renvovia.details.upgrade.fragment.NotifySubmitAction;

import app.context.AppUtils;
import ui.notify.NotifyMeViewUpdater;

public class NotifyMeCenterDialog extends CenterPopupView implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    public NotifySubmitAction submitListener;
    public TextView cancelBt;
    public EditTextSuperV1 etInputPhone;

    /**
     * Read only in onCreate, so it must be assigned before the popup is created to appear in the
     * field; null or blank gives an empty field.
     */
    public String phoneNumber;
    public TextView tvErrorTip;
    public TextView tvNotifyMe;

    @Override
    public int getImplLayoutId() {
        return R.layout.details_dialog_center_notify;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Tracking runs before any branch, so dismiss clicks are recorded too.
        TrackInstrument.trackViewOnClick(view);
        if (view == this.cancelBt || view.getId() == R.id.iv_close) {
            dismiss();
            return;
        }
        if (view == this.tvNotifyMe) {
            // Expects a ten-digit phone number
            if (!d_2.m(this.etInputPhone.getText(), "^[0-9]\\d{9}$")) {
                // On a failed check the error tip and a red stroke are shown and focus is cleared;
                // nothing is submitted.
                this.tvErrorTip.setVisibility(View.VISIBLE);
                this.etInputPhone.clearFocus();
                this.etInputPhone.setBackgroundResource(R.drawable.goods_details_view_bg_red_stroke);
                return;
            }
            this.tvErrorTip.setVisibility(View.GONE);
            this.etInputPhone.setBackgroundResource(R.drawable.goods_details_view_bg_gray_stroke);
            // With no submitListener set, valid input only clears the error state.
            NotifySubmitAction notifySubmitAction = this.submitListener;
            if (notifySubmitAction != null) {
                String trim = this.etInputPhone.getText().toString().trim();
                // tvErrorTip is passed along so the submit path can report a server-side error in
                // the same view.
                notifySubmitAction.submit(this.tvErrorTip, trim);
            }
        }
    }

    @Override
    public final void onCreate() {
        this.etInputPhone = (EditTextSuperV1) findViewById(R.id.et_input_phone);
        this.tvErrorTip = (TextView) findViewById(R.id.tv_error_tip);
        this.cancelBt = (TextView) findViewById(R.id.btn_cancel);
        this.tvNotifyMe = (TextView) findViewById(R.id.btn_notify_me);
        this.cancelBt.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        this.tvNotifyMe.setOnClickListener(this);
        this.etInputPhone.setText(AppUtils.isBlankOrNull(this.phoneNumber) ? "" : this.phoneNumber);
        // Two separate NotifyMeViewUpdater instances back the focus and text-change callbacks.
        this.etInputPhone.setCustomFocusChangeListener(new NotifyMeViewUpdater(this));
        this.etInputPhone.setAfterTextChangedListener(new NotifyMeViewUpdater(this));
    }

    @Override
    public final void onDismiss() {
        // The null checks are needed because the views exist only after onCreate has run.
        super.onDismiss();
        EditTextSuperV1 editTextSuperV1 = this.etInputPhone;
        if (editTextSuperV1 != null) {
            // Clearing the input and the error state means the next showing starts without the
            // previous text or red stroke.
            editTextSuperV1.setText("");
        }
        TextView textView = this.tvErrorTip;
        if (textView != null) {
            textView.setVisibility(View.GONE);
            this.etInputPhone.setBackgroundResource(R.drawable.goods_details_view_bg_gray_stroke);
        }
    }

    /**
     * Does nothing before onCreate. Otherwise it shows the message and the red stroke, the same
     * error look as a failed check in onClick.
     */
    public void setTvErrorTip(String message) {
        if (this.tvErrorTip != null) {
            this.tvErrorTip.setVisibility(View.VISIBLE);
            this.tvErrorTip.setText(message);
            this.etInputPhone.setBackgroundResource(R.drawable.goods_details_view_bg_red_stroke);
        }
    }

    public NotifyMeCenterDialog(Context context) {
        super(context);
    }
}
