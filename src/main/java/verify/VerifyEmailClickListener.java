package verify;

import android.view.View;

import com.renvovia.basemodule.dialog.BaseModuleVerifyEmailSendDialog;

/**
 * Click handler of the verify-email dialog's close icon (kind 0) and skip text (kind 1): both
 * close the dialog without sending anything.
 */
public final class VerifyEmailClickListener implements View.OnClickListener {
    private final BaseModuleVerifyEmailSendDialog dialog;

    public VerifyEmailClickListener(BaseModuleVerifyEmailSendDialog dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
