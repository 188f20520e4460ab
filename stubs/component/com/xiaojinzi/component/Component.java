/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * Holds the router configuration.
 */
package com.xiaojinzi.component;

public final class Component {

    private static final Config CONFIG = new Config("router");

    private Component() {
    }

    public static Config getConfig() {
        return CONFIG;
    }
}
