/*
 * Declares an interface with no members, usable only as a type.
 */
package com.squareup.wire;

public interface b0_2 {
}
