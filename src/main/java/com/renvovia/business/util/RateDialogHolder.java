/*
 * Holds one TaggedDispatcher, fixed at construction, in the field named dialog.
 */
package com.renvovia.business.util;

import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher;

public final class RateDialogHolder {
    public final TaggedDispatcher dialog;

    public RateDialogHolder(TaggedDispatcher dialog) {
        this.dialog = dialog;
    }
}
