/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * Entry of every route: with(context or fragment) builds an Activity route, with(name) creates
 * a Fragment registered under that name.
 */
package com.xiaojinzi.component.impl;

import android.content.Context;

import androidx.fragment.app.Fragment;

public final class Router {

    private Router() {
    }

    public static Navigator with(Context context) {
        return new Navigator(context);
    }

    public static Navigator with(Fragment fragment) {
        return new Navigator(fragment);
    }

    public static FragmentNavigator with(String fragmentName) {
        return new FragmentNavigator(fragmentName);
    }

    public static final class FragmentNavigator {

        private final String name;

        FragmentNavigator(String name) {
            this.name = name;
        }

        /**
         * A new instance of the Fragment registered under the name, or null when none is.
         */
        public Fragment navigate() {
            Class<?> type = RouterCenter.fragment(name);
            if (type == null) {
                return null;
            }
            try {
                return (Fragment) type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create fragment " + name, e);
            }
        }
    }
}
