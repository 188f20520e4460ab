/*
 * Runnable that performs one of two actions on a part-shadow popup, chosen by the code given at
 * construction. Code 0 calls b(); any other code sets up the animator, runs the show animation and
 * the after-show step, and only then makes the implementation view visible.
 */
package ui.popup;

import android.view.View;

import com.lxj.xpopup.impl.PartShadowPopupView;

public final class PartShadowTask implements Runnable {

    public final int action;
    public final PartShadowPopupView popupView;

    public PartShadowTask(PartShadowPopupView partShadowPopupView, int action) {
        this.action = action;
        this.popupView = partShadowPopupView;
    }

    @Override
    public final void run() {
        PartShadowPopupView partShadowPopupView = this.popupView;
        switch (this.action) {
            case 0:
                partShadowPopupView.b();
                break;
            default:
                int i = PartShadowPopupView.c;
                partShadowPopupView.initAnimator();
                partShadowPopupView.doShowAnimation();
                partShadowPopupView.doAfterShow();
                partShadowPopupView.getPopupImplView().setVisibility(View.VISIBLE);
                break;
        }
    }
}
