/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * Router settings; the scheme is the one route keys are built with.
 */
package com.xiaojinzi.component;

public final class Config {

    private final String defaultScheme;

    Config(String defaultScheme) {
        this.defaultScheme = defaultScheme;
    }

    public String getDefaultScheme() {
        return defaultScheme;
    }
}
