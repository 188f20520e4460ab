/*
 * Declares an empty interface with no methods or constants.
 */
package com.renvovia.me.widget;

public interface MeBindingContract {
}
