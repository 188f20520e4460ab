/*
 * Forwards each observed value to one of three static bottom-sheet handlers, chosen by the id
 * fixed at construction.
 */
package com.kustomer.ui.ui.chat.mll;

import androidx.lifecycle.Observer;

import java.util.List;

public final class MllBottomSheetObserver implements Observer {
    // Selects which sheet handler the observed value is forwarded to.
    public final int id;
    public final KusMLLBottomSheet sheet;

    public MllBottomSheetObserver(KusMLLBottomSheet kusMLLBottomSheet, int id) {
        this.id = id;
        this.sheet = kusMLLBottomSheet;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Only ids 0 and 1 match exactly; any other id, such as 2 or 7, takes the list branch,
        // whose cast throws if the value isn't a List.
        switch (this.id) {
            case 0:
                KusMLLBottomSheet.onTextChanged(this.sheet, (String) obj);
                break;
            case 1:
                KusMLLBottomSheet.onFlagChanged(this.sheet, (Boolean) obj);
                break;
            default:
                KusMLLBottomSheet.onItemsChanged(this.sheet, (List) obj);
                break;
        }
    }
}
