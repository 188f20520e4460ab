package app.render

import android.content.Context

import io.noties.markwon.Markwon
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.movement.MovementMethodPlugin
import util.StateChecks

open class MessageStream {
    var secondary: Any? = null
    var buffer: Any? = null

    /**
     * Links this node into a circular list right after [other]; [secondary] holds the
     * previous node and [buffer] the next one.
     */
    open fun insertAfter(other: MessageStream?, returnSelf: Boolean): MessageStream? {
        StateChecks.checkState((this.secondary as MessageStream?) == null)
        StateChecks.checkState((this.buffer as MessageStream?) == null)
        if (other == null) {
            this.buffer = this
            this.secondary = this
            return this
        }
        this.secondary = other
        val next = other.buffer as MessageStream?
        this.buffer = next
        if (next != null) {
            next.secondary = this
        }
        val previous = this.secondary as MessageStream?
        if (previous != null) {
            previous.buffer = if (next == null) null else next.secondary as MessageStream?
        }
        return if (returnSelf) this else other
    }

    /** Removes this node from its list and returns the list's head afterwards. */
    open fun unlink(head: MessageStream?): MessageStream? {
        StateChecks.checkState((this.secondary as MessageStream?) != null)
        StateChecks.checkState((this.buffer as MessageStream?) != null)
        var newHead = head
        if (newHead === this) {
            newHead = this.secondary as MessageStream?
            if (newHead === this) {
                newHead = null
            }
        }
        val previous = this.secondary as MessageStream?
        if (previous != null) {
            previous.buffer = this.buffer as MessageStream?
        }
        val next = this.buffer as MessageStream?
        if (next != null) {
            next.secondary = previous
        }
        this.buffer = null
        this.secondary = null
        return newHead
    }

    companion object {
        @JvmStatic
        fun createBuilder(context: Context): Markwon.Builder {
            val builder = Markwon.builderNoCore(context)
            builder.usePlugin(CorePlugin.create())
            return builder
        }

        /** The help centre rows' renderer: their texts get no movement method, so a tap on them is the row's. */
        @JvmStatic
        fun create(context: Context): Markwon.Builder {
            return createBuilder(context).usePlugin(MovementMethodPlugin.none())
        }
    }
}
