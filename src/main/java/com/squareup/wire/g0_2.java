/*
 * Function0 whose every invoke returns a new, empty okio Buffer, never a shared one.
 */
package com.squareup.wire;

import kotlin.jvm.functions.Function0;

import okio.Buffer;

public final class g0_2 implements Function0 {

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new Buffer();
    }
}
