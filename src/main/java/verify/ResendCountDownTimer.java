package verify;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.renvovia.basemodule.dialog.BaseModuleVerifyEmailSendDialog;

/**
 * Resend countdown of the verify-email dialog: while it runs the send button shows the seconds
 * left; when it ends the button gets its own text back and can be clicked again.
 */
public final class ResendCountDownTimer extends CountDownTimer {
    private static final long RESEND_INTERVAL_MILLIS = 60_000L;

    private final TextView sendView;
    private final CharSequence sendText;

    public ResendCountDownTimer(BaseModuleVerifyEmailSendDialog dialog, TextView sendView) {
        super(RESEND_INTERVAL_MILLIS, 1000L);
        this.sendView = sendView;
        this.sendText = sendView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        sendView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        sendView.setText(sendText);
        sendView.setEnabled(true);
    }
}
