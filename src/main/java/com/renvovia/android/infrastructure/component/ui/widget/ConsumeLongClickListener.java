/*
 * A long-click listener that reports every long click as handled.
 */
package com.renvovia.android.infrastructure.component.ui.widget;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    public final int kind;

    public ConsumeLongClickListener(int kind) {
        this.kind = kind;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // All three branches return true, so kind never changes the result.
        switch (this.kind) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return true;
        }
    }
}
