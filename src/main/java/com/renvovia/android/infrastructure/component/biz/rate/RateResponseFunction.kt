/*
 * Acts as both an RxJava predicate and a mapper over HttpResponse values, with the integer code
 * choosing the behaviour. The companion holds one shared instance per code. Codes 0 and 3 keep
 * successful responses, 1 and 4 keep responses whose data is non-null, and 2 and 5 unwrap the
 * data. Putting a data filter ahead of an extractor keeps the non-null assertion in apply from
 * throwing.
 */
package com.renvovia.android.infrastructure.component.biz.rate

import com.renvovia.android.infrastructure.component.biz.rate.data.RateCommentData
import com.renvovia.android.infrastructure.component.biz.rate.data.RateConfigData
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Function as Mapper
import io.reactivex.rxjava3.functions.Predicate as ResultPredicate

/** Filters and unwraps rate API responses; [data] selects which check or extraction is done. */
public class RateResponseFunction(@JvmField val data: Int) : ResultPredicate<Any>, Mapper<Any, Any> {

    companion object {
        @JvmField
        public val rateSuccessFilter: RateResponseFunction = RateResponseFunction(0)
        @JvmField
        public val rateConfigDataFilter: RateResponseFunction = RateResponseFunction(1)
        @JvmField
        public val rateConfigExtractor: RateResponseFunction = RateResponseFunction(2)
        @JvmField
        public val rateCommentSuccessFilter: RateResponseFunction = RateResponseFunction(3)
        @JvmField
        public val rateCommentDataFilter: RateResponseFunction = RateResponseFunction(4)
        @JvmField
        public val rateCommentExtractor: RateResponseFunction = RateResponseFunction(5)
    }

    public override fun apply(value: Any): Any {
        when (this.data) {
            // Only code 2 unwraps RateConfigData. Every other code, including filter codes 0, 1, 3
            // and 4, takes the RateCommentData branch.
            2 -> return (value as HttpResponse<*>).data!! as RateConfigData
            else -> return (value as HttpResponse<*>).data!! as RateCommentData
        }
    }

    @Override // rxfunction.ResultPredicate
    public override fun test(value: Any): Boolean {
        when (this.data) {
            // Codes 0 and 3 perform the same success check.
            0 -> return (value as HttpResponse<*>).isSuccess
            1 -> return (value as HttpResponse<*>).data != null
            3 -> return (value as HttpResponse<*>).isSuccess
            else -> return (value as HttpResponse<*>).data != null
        }
    }
}
