/*
 * Builds one step of a mapping chain over a flow. collect wraps the downstream collector in one of
 * five collectors picked by kind, collects source into that wrapper, and returns either the
 * coroutine-suspended marker unchanged or Unit. Kinds 1, 3 and the default cast source to another
 * GoodsPagingFlow, so instances nest: the outer collect calls the inner collect, which wraps its
 * own collector again. Values from the innermost source therefore pass through the inner mapping
 * first and the outer one last. Nothing is cached between calls, so each collect collects source
 * afresh.
 */
package com.renvovia.android.domain.goods.impl;

import com.renvovia.android.libray.paging.PagingFlowCollector;
import com.renvovia.android.libray.paging.PagingResultCollector;
import com.renvovia.android.libray.paging.PagingStateCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects the wrapped flow through the mapping collector selected by {@code kind}.
 */
public final class GoodsPagingFlow implements Flow {
    /**
     * Set once in the constructor and read on every collect; it also sets which cast is applied to
     * source.
     */
    public final int kind;
    public final Flow source;

    /**
     * source must match the cast for the chosen kind: kinds 1, 3 and default need a
     * GoodsPagingFlow, kind 2 a Flow; otherwise collect throws ClassCastException.
     */
    public GoodsPagingFlow(Flow source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (kind) {
            case 0: {
                ResultUnwrapCollector mapCollector = new ResultUnwrapCollector(collector);
                Object collectResult =
                        ((Flow) source).collect(mapCollector, continuation);
                // The suspended marker must go back up unchanged so the caller's coroutine can
                // resume later; any other value means collection ended and is reported as Unit.
                return collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                        ? collectResult
                        : Unit.INSTANCE;
            }
            case 1: {
                ResponseToPagingCollector mapCollector = new ResponseToPagingCollector(collector);
                Object collectResult =
                        ((GoodsPagingFlow) source).collect(mapCollector, continuation);
                return collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                        ? collectResult
                        : Unit.INSTANCE;
            }
            case 2: {
                PagingResultCollector pagingCollector = new PagingResultCollector(collector);
                Object collectResult =
                        ((Flow) source).collect(pagingCollector, continuation);
                return collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                        ? collectResult
                        : Unit.INSTANCE;
            }
            case 3: {
                PagingStateCollector pagingCollector = new PagingStateCollector(collector);
                Object collectResult =
                        ((GoodsPagingFlow) source).collect(pagingCollector, continuation);
                return collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                        ? collectResult
                        : Unit.INSTANCE;
            }
            // Every kind outside 0 to 3, negatives included, ends up here.
            default: {
                PagingFlowCollector pagingCollector = new PagingFlowCollector(collector);
                Object collectResult =
                        ((GoodsPagingFlow) source).collect(pagingCollector, continuation);
                return collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                        ? collectResult
                        : Unit.INSTANCE;
            }
        }
    }
}
