package com.renvovia.android.libray.paging;

public final class PagingRequest<T> extends PagingState<T> {
    public final boolean flagB;
    public final boolean flagC;
    public final boolean flagD;

    public final T data;

    /**
     * This is the only way to set flagD, because the mask constructor always passes false.
     */
    public PagingRequest(T data, boolean _flagB, boolean _flagC, boolean _flagD) {
        this.data = data;
        this.flagB = _flagB;
        this.flagC = _flagC;
        this.flagD = _flagD;
    }

    // Bit 2 of defaultsMask makes flagB default to true, bit 4 makes flagC default to false
    public PagingRequest(int defaultsMask, T data, boolean _flagB, boolean _flagC) {
        // For example, mask 6 gives flagB true and flagC false whatever the arguments are.
        this(data, (defaultsMask & 2) != 0 ? true : _flagB, (defaultsMask & 4) != 0 ? false : _flagC, false);
    }
}
