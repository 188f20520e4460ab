/*
 * Declares a memberless abstract class that can only be extended.
 */
package com.squareup.wire.internal;

public abstract class g_2 {
}
