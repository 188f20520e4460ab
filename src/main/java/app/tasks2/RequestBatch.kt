/*
 * Acts as a list of GraphRequests by forwarding element access and changes to its own requests
 * copy, and tags each batch with a distinct string ID from a shared atomic counter.
 */
package app.tasks2

import com.facebook.GraphRequest
import android.os.Handler
import java.util.AbstractList
import java.util.concurrent.atomic.AtomicInteger

class RequestBatch : AbstractList<GraphRequest> {
    var callbackHandler: Handler? = null

    /**
     * Both constructors copy the given requests, so later changes to the caller's array or list
     * don't reach the batch.
     */
    constructor(vararg requests: GraphRequest) {
        this.requests = ArrayList(requests.asList())
    }
    constructor(requests: List<GraphRequest>) {
        this.requests = ArrayList(requests)
    }

    /**
     * The first batch gets "1", and each new batch gets the next number.
     */
    val batchId: String = counter.incrementAndGet().toString()
    val requests: ArrayList<GraphRequest>
    val listeners = ArrayList<Any>()

    override fun get(index: Int): GraphRequest = requests[index]
    override fun set(index: Int, element: GraphRequest): GraphRequest = requests.set(index, element)
    override fun add(index: Int, element: GraphRequest) = requests.add(index, element)
    override fun removeAt(index: Int): GraphRequest = requests.removeAt(index)
    override fun add(element: GraphRequest): Boolean = requests.add(element)
    override fun clear() = requests.clear()
    override val size: Int get() = requests.size

    companion object {
        private val counter = AtomicInteger()
    }
}
