/*
 * The field a is computed once, on first access, and then reused; subclasses supply four abstract
 * methods.
 */
package com.squareup.wire.internal;

import com.squareup.wire.h0_2;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class f_2 {

    public final Lazy a = LazyKt.lazy(new h0_2(this, 1));

    public abstract Object a(Object obj);

    public abstract String b();

    public abstract boolean c();

    public abstract void d(Object obj, Object obj2);
}
