/*
 * Defines four named load states as shared constants; the uppercase and alias fields point to
 * those same objects, so identity comparison treats INIT and init, or endReached and
 * loadedPageEnd, as the same state.
 */
package com.renvovia.android.libray.paging;

public abstract class LoadStates {
    public static final LoadStateNamed loaded = new LoadStateNamed("LOADED");
    public static final LoadStateNamed loadedEmpty = new LoadStateNamed("LOADED_EMPTY");
    public static final LoadStateNamed loadedPageEnd = new LoadStateNamed("LOADED_PAGE_END");
    public static final LoadStateNamed init = new LoadStateNamed("INIT");
    public static final LoadStateNamed INIT = init;
    public static final LoadStateNamed LOADED_EMPTY = loadedEmpty;
    public static final LoadStateNamed endReached = loadedPageEnd;
    public static final LoadStateNamed notLoading = loaded;
}
