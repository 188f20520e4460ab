/*
 * Maps each GoodsPageTimeTracker.State constant to a fixed case number from 1 to 8, indexed by the
 * constant's ordinal. Switches over the state can then use these stable numbers. Any slot not
 * assigned stays 0.
 */
package com.renvovia.business.util;

// Switch indices for GoodsPageTimeTracker$State values
public abstract class GoodsPageStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[GoodsPageTimeTracker.State.values().length];
        try {
            // Each NoSuchFieldError catch lets class setup continue when a named constant is
            // absent from the State enum loaded at run time; that slot stays 0.
            mapping[GoodsPageTimeTracker.State.INITIALIZE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[GoodsPageTimeTracker.State.DETAIL_PAGE_EXPO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[GoodsPageTimeTracker.State.IMAGE_ZOOM_EXPO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[GoodsPageTimeTracker.State.REVIEW_LIST_EXPO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[GoodsPageTimeTracker.State.SIZE_RECOMMEND_EXPO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[GoodsPageTimeTracker.State.SKU_POP_EXPO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[GoodsPageTimeTracker.State.PAUSE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[GoodsPageTimeTracker.State.END.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
