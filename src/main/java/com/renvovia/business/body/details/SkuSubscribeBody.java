/*
 * Holds the server's reply to a back-in-stock subscription as read-only data. Every field has a
 * getter and no setter or constructor, so an instance carries only what its parser writes into the
 * private fields. The nested dialog and button types work the same way.
 */
package com.renvovia.business.body.details;

/**
 * The answer to a back-in-stock subscription: the sku's new buy button, and a toast or a dialog
 * telling the user.
 */
public class SkuSubscribeBody {
    /**
     * A primitive int, so it stays 0 when the reply leaves it out. The other fields stay null
     * instead.
     */
    private int buttonType;
    private String buttonName;
    private String buttonIcon;
    private String imageButtonName;
    private String imageButtonIcon;
    private String toast;
    private SubscribeDialog dialog;

    public int getButtonType() {
        return buttonType;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getButtonIcon() {
        return buttonIcon;
    }

    public String getImageButtonName() {
        return imageButtonName;
    }

    public String getImageButtonIcon() {
        return imageButtonIcon;
    }

    public String getToast() {
        return toast;
    }

    public SubscribeDialog getDialog() {
        return dialog;
    }

    /**
     * A dialog with a title, content and up to two buttons. Either button, or the whole dialog, is
     * null when the reply does not set it.
     */
    public static class SubscribeDialog {
        private String title;
        private String content;
        private DialogButton confirmButton;
        private DialogButton cancelButton;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public DialogButton getConfirmButton() {
            return confirmButton;
        }

        public DialogButton getCancelButton() {
            return cancelButton;
        }
    }

    /**
     * Inside this class the name DialogButton means this nested type, which has only text. It is
     * not the package's DialogButton with name and link.
     */
    public static class DialogButton {
        private String text;

        public String getText() {
            return text;
        }
    }
}
