package callback;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Popup callback that runs onAction when the user closes the popup without its buttons: a tap
 * outside it or the back key.
 */
public abstract class ActionCallback extends SimpleCallback {

    public abstract void onAction();

    @Override
    public void onClickOutside(BasePopupView popupView) {
        onAction();
    }

    @Override
    public boolean onBackPressed(BasePopupView popupView) {
        onAction();
        return false;
    }
}
