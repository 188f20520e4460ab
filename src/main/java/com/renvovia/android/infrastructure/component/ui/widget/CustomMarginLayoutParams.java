/*
 * MarginLayoutParams subclass whose three constructors pass their arguments straight to the
 * matching superclass constructors, adding no fields or behaviour of its own.
 */
package com.renvovia.android.infrastructure.component.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class CustomMarginLayoutParams extends ViewGroup.MarginLayoutParams {
    public CustomMarginLayoutParams(int width, int height) {
        super(width, height);
    }

    public CustomMarginLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomMarginLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
