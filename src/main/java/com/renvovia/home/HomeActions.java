/*
 * Declares three actions that HomeActionsImpl carries out on the home fragment.
 */
package com.renvovia.home;

public interface HomeActions {
    void scrollToTop();

    void clearCoupon();

    void onRefresh();

}
