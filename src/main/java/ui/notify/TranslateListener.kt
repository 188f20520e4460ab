package ui.notify

/**
 * Listener the translate-language list hands the chosen language to. The list itself marks the
 * picked row and closes the dialog that set the listener (see callback.OwnerCallback).
 */
interface TranslateListener
