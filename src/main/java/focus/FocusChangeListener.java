package focus;

import android.view.View;

import com.renvovia.basemodule.dialog.NotificationPhoneChangeDialog;
import com.renvovia.business.widget.OnResultListener;

/**
 * The check result of the phone-change dialog's number field (kind 25) when it loses focus: a
 * passed check hides the error tip.
 */
public final class FocusChangeListener implements OnResultListener {
    public final NotificationPhoneChangeDialog dialog;
    public final int kind;

    public FocusChangeListener(NotificationPhoneChangeDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean isVerify) {
        if (isVerify && dialog.errorTipView != null) {
            dialog.errorTipView.setVisibility(View.GONE);
        }
    }
}
