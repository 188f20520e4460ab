/*
 * One shared LoadStates subclass instance with no members of its own, reached through INSTANCE.
 */
package com.renvovia.android.libray.paging;

public final class EmptyLoadState extends LoadStates {
    public static final EmptyLoadState INSTANCE = new EmptyLoadState();
}
