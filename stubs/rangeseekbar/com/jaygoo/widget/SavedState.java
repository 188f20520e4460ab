// Stand-in for RangeSeekBar's SavedState (com.jaygoo.widget, not served): the bounds (a, b), the
// least distance between the thumbs (c) and the two thumb values (e, f) kept across recreation.
package com.jaygoo.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class SavedState extends View.BaseSavedState {
    public float a;
    public float b;
    public float c;
    public float e;
    public float f;

    public SavedState(Parcelable superState) {
        super(superState);
    }

    private SavedState(Parcel in) {
        super(in);
        a = in.readFloat();
        b = in.readFloat();
        c = in.readFloat();
        e = in.readFloat();
        f = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(a);
        out.writeFloat(b);
        out.writeFloat(c);
        out.writeFloat(e);
        out.writeFloat(f);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
}
