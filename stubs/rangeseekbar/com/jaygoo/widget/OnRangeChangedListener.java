// Stand-in for RangeSeekBar's listener (com.jaygoo.widget, not served): told the two values of the
// range each time a thumb is dragged.
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onValuesChanged(float start, float end);
}
