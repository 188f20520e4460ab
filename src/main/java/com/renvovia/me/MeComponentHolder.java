/*
 * Keeps a single BrandMeFragment reference, set once at construction.
 */
package com.renvovia.me;

public final class MeComponentHolder {
    public final BrandMeFragment component;

    public MeComponentHolder(BrandMeFragment component) {
        this.component = component;
    }

}
