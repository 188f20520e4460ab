/*
 * Static page state: pager starts as PagePaths' root pager, and getPager returns pager, never
 * pagerOverride.
 */
package com.renvovia.android.library.bee.page;

import java.util.ArrayList;

public abstract class PageManager {

    public static Pager pagerOverride = null;
    public static Pager pager = PagePaths.INSTANCE.getRootPager();
    public static final ArrayList pagers = new ArrayList();

    public static Pager getPager() {
        return pager;
    }
}
