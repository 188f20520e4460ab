/*
 * Builds the brand theme as soon as the class loads. The static block wraps the
 * RenvoviaThemes$newBrandTheme$2 initializer in a Lazy and reads it at once, so brandTheme and the
 * Lazy's value are the same object.
 */
package com.renvovia.theme;

import brand.BrandTheme;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holds the brand theme built by RenvoviaThemes$newBrandTheme$2.
 */
public abstract class ThemeHolder {

    public static final BrandTheme brandTheme;

    public static final Lazy brandThemeLazy;

    static {
        RenvoviaThemes$newBrandTheme$2 renvoviaThemes$newBrandTheme$2 = RenvoviaThemes$newBrandTheme$2.INSTANCE;
        brandThemeLazy = LazyKt.lazy(renvoviaThemes$newBrandTheme$2);
        brandTheme = (BrandTheme) brandThemeLazy.getValue();
    }
}
