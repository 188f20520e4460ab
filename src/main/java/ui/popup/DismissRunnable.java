/*
 * Posted by BottomListClickListener to dismiss its popup later; run() reaches the popup through
 * the listener and throws if popupInfo is null.
 */
package ui.popup;

public final class DismissRunnable implements Runnable {

    public final BottomListClickListener listener;

    public DismissRunnable(BottomListClickListener bottomListClickListener) {
        this.listener = bottomListClickListener;
    }

    @Override
    public final void run() {
        BottomListClickListener bottomListClickListener = this.listener;
        bottomListClickListener.popupView.popupInfo.getClass();
        bottomListClickListener.popupView.dismiss();
    }
}
