/*
 * Verification callback for NotifyMeCenterDialog. A passing result hides the dialog's error tip
 * and resets the phone input to the gray stroke background.
 */
package ui.notify;

import android.view.View;

import com.renvovia.business.widget.OnResultListener;
import com.renvovia.business.widget.PickerMarker;
import com.renvovia.details.R;
import com.renvovia.details.xulong.dialog.NotifyMeCenterDialog;

public final class NotifyMeViewUpdater implements OnResultListener, PickerMarker {
    public final NotifyMeCenterDialog dialog;

    public NotifyMeViewUpdater(NotifyMeCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(final boolean isVerify) {
        final NotifyMeCenterDialog dialog = this.dialog;
        if (isVerify) {
            // GONE also removes the tip from the layout, so the views around it close the gap.
            dialog.tvErrorTip.setVisibility(View.GONE);
            dialog.etInputPhone.setBackgroundResource(R.drawable.goods_details_view_bg_gray_stroke);
        } else {
            int defaultValue = NotifyMeCenterDialog.DEFAULT_VALUE;
        }
    }
}
