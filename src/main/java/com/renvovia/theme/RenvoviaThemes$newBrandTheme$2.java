package com.renvovia.theme;

import app.context.AppContext;
import app.device.EnvManager;
import brand.BrandTheme;
import kotlin.jvm.functions.Function0;

/**
 * Builds the theme of the running site's brand for ThemeHolder.
 */
final class RenvoviaThemes$newBrandTheme$2 implements Function0<BrandTheme> {
    static final RenvoviaThemes$newBrandTheme$2 INSTANCE = new RenvoviaThemes$newBrandTheme$2();

    @Override
    public BrandTheme invoke() {
        return new BrandTheme(AppContext.getApplication(), EnvManager.INSTANCE.site().name());
    }
}
