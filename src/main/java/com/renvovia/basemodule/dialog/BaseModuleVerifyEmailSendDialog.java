/*
 * Centred popup that shows the logged-in email and wires the close, send and skip actions.
 * onCreate looks up the views, builds the resend timer around the send button, starts verifyTimer
 * and attaches the listeners, and onDestroy tears all of that down. The timers, the disposable set
 * and loginApi are public fields, so the listener and timer objects that are given this dialog can
 * reach them.
 */
package com.renvovia.basemodule.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.renvovia.CountdownTickTimer;
import com.renvovia.basemodule.R;
import com.renvovia.basemodule.login.LoginApi;
import com.renvovia.business.body.login.LogInInfoBean;
import com.renvovia.components.common.SwitchClickListener;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import verify.ResendCountDownTimer;
import verify.VerifyEmailClickListener;

public class BaseModuleVerifyEmailSendDialog extends CenterPopupView {

    public CompositeDisposable disposables = new CompositeDisposable();
    public ResendCountDownTimer resendCountDownTimer;
    public LoginApi loginApi;
    public final LogInInfoBean logInInfo;
    public static final int DEFAULT_VALUE = 0;

    public CountdownTickTimer verifyTimer = new CountdownTickTimer(this);

    public BaseModuleVerifyEmailSendDialog(@NonNull Context context, LogInInfoBean logInInfo) {
        super(context);
        this.logInInfo = logInInfo;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.base_module_verify_email_send_dialog;
    }

    @Override
    public final void onCreate() {
        final ImageView ivClose = findViewById(R.id.iv_close);
        TextView tvEmail = findViewById(R.id.tv_email);
        final TextView tvSend = findViewById(R.id.tv_send);
        TextView tvSkip = findViewById(R.id.tv_skip);

        resendCountDownTimer = new ResendCountDownTimer(this, tvSend);
        verifyTimer.start();

        ivClose.setOnClickListener(new VerifyEmailClickListener(this, 0));
        // logInInfo must be non-null by now, because its email is read here without a check.
        tvEmail.setText(logInInfo.getEmail());
        tvSend.setOnClickListener(new SwitchClickListener(22, this, tvSend));
        tvSkip.setOnClickListener(new VerifyEmailClickListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (resendCountDownTimer != null) {
            resendCountDownTimer.cancel();
            resendCountDownTimer = null;
        }
        if (verifyTimer != null) {
            verifyTimer.cancel();
            verifyTimer = null;
        }
        // dispose() cancels every subscription still in the set, and the field is then nulled, so
        // any code that reaches it after onDestroy throws a NullPointerException.
        disposables.dispose();
        disposables = null;
        loginApi = null;
    }

}
