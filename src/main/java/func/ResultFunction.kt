package func

import io.reactivex.rxjava3.functions.Function

/**
 * Step 20 turns a failed returns list request into an empty list, so the screen shows its empty
 * list instead of an error.
 */
class ResultFunction(private val step: Int) : Function<Throwable, List<Any>> {

    override fun apply(error: Throwable): List<Any> = emptyList()
}
