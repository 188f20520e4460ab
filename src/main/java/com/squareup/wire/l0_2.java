/*
 * Interface whose implementers expose a single int through getValue.
 */
package com.squareup.wire;

public interface l0_2 {
    int getValue();
}
