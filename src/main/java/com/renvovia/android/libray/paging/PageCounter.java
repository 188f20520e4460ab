/*
 * Page cursor whose mutable currentPage starts at initPage; next and resetToPrev step it by one
 * with no bounds, and resetToInit restores the start.
 */
package com.renvovia.android.libray.paging;

public final class PageCounter implements PageCursor {
    public int currentPage;
    public final int pageSize;
    public Integer initialPageOverride;
    public final int initPage;

    public PageCounter(int startPage) {
        this(startPage, 20);
    }

    public PageCounter(int startPage, int pageSize) {
        this.initPage = startPage;
        this.pageSize = pageSize;
        this.currentPage = startPage;
    }

    @Override
    public void next() {
        currentPage++;
    }

    @Override
    public void resetToInit() {
        currentPage = initPage;
    }

    @Override
    public void resetToPrev() {
        // No lower bound: starting at 1, one resetToPrev gives 0.
        currentPage--;
    }
}
