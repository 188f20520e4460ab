/*
 * Declares an empty interface with no methods for implementers to satisfy.
 */
package com.renvovia.android.infrastructure.component.ui.tablayout;

public interface RootBinding {}
