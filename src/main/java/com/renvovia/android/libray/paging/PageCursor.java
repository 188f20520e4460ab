/*
 * Contract for a page position: advance, go back to the start, or step back one.
 */
package com.renvovia.android.libray.paging;

public interface PageCursor {

    void next();

    void resetToInit();

    void resetToPrev();
}
