/*
 * ActionCallback that records a close click on the open-app bottom dialog, reaching it either
 * directly or through the login fragment that holds it, depending on type.
 */
package com.renvovia.user;

import androidx.lifecycle.LifecycleOwner;

import callback.ActionCallback;

import com.renvovia.user.login.brand.dialog.RequestOpenRenvoviaBottomDialog;
import com.renvovia.user.login.brand.fragment.LoginBrandIndiaBaseFragment;

public final class DialogCloseTask extends ActionCallback {

    public final int type;

    /**
     * Typed as LifecycleOwner so it can hold either the dialog or the fragment, and onAction casts
     * it according to type.
     */
    public final LifecycleOwner owner;

    public DialogCloseTask(LifecycleOwner owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        switch (this.type) {
            case 0:
                ((RequestOpenRenvoviaBottomDialog) this.owner).trackCloseClick();
                break;
            default:
                // Any type other than 0 expects a LoginBrandIndiaBaseFragment. When that fragment
                // has no open-app dialog, nothing is tracked.
                RequestOpenRenvoviaBottomDialog requestOpenRenvoviaBottomDialog = ((LoginBrandIndiaBaseFragment) this.owner).getOpenAppDialog();
                if (requestOpenRenvoviaBottomDialog != null) {
                    requestOpenRenvoviaBottomDialog.trackCloseClick();
                }
                break;
        }
    }
}
