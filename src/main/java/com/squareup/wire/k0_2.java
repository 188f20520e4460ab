/*
 * Declares a final class with no fields or methods of its own.
 */
package com.squareup.wire;

public final class k0_2 {
}
