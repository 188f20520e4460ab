/*
 * Wraps a two-argument Kotlin function so it can be handed over wherever a GoodsCardClickListener
 * is expected; the constructor stores the function as given.
 */
package com.renvovia.android.infrastructure.component.biz.goods.widget;

import app.bgfull.GoodsCardClickListener;

import kotlin.jvm.functions.Function2;

public final class FunctionHolder implements GoodsCardClickListener {

    public final Function2 function;

    public FunctionHolder(Function2 function) {
        this.function = function;
    }
}
