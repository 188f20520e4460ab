// Parts of MessageStream.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of MessageStream.kt where it stood.

// from line 10:
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.gtm.zzbx
import com.google.common.base.Preconditions
import com.google.common.io.f_2

import io.grpc.c1_2
import io.grpc.internal.b_2
import io.grpc.internal.d5_2
import io.grpc.internal.x0_2
import io.grpc.okhttp.n_2

import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap

import markdown.AbstractMarkdownPlugin
import markdown.MarkdownBuilder
import markdown.MarkdownPlugin
import markdown.RenderProps
import markdown.SpanBuilder
import markdown.SpanEntry
import markdown.SpannableText

import org.commonmark.node.Node
import org.commonmark.parser.Parser

import plugins.CorePlugin
import registry.HandlerRegistry
import tasks.TaskRunner
import util.StateChecks
import visitor.VisitorFactory

open class MessageStream : x0_2 {
    var primary: Any? = null

// from line 48:
    val owner: Any?
    var closed: Boolean = false

    constructor(e: zzbx) {
        val context = e.zzd()
        val source = e.zzr()
        Preconditions.checkNotNull(context)
        this.primary = context
        this.buffer = ArrayList<Any?>()
        val tracking = AddPhotoViewModel(this, source)
        tracking.active = true
        this.secondary = tracking
        this.owner = e
    }

    constructor(stream: b_2, headers: c1_2, traceContext: d5_2) {
        owner = stream
        Preconditions.checkNotNull(headers, "headers")
        primary = headers
        secondary = traceContext
    }

    constructor(host: TaskRunner, callback: Runnable) {
        owner = host
        primary = callback
    }

    constructor(
        bufferType: TextView.BufferType,
        parser: Parser,
        visitorFactory: VisitorFactory,
        plugins: List<MarkdownPlugin>,
        fallbackToRawInput: Boolean,
    ) {
        this.primary = bufferType
        this.secondary = parser
        this.buffer = visitorFactory
        this.owner = plugins
        this.closed = fallbackToRawInput
    }
    override fun a(value: io.grpc.m): x0_2 {
        return  this
    }

    override fun b(i: Int) {

    }

    override fun c(stream: InputStream) {
        Preconditions.checkState((buffer as ByteArray?) == null, "writePayload should not be called multiple times")
        try { buffer = f_2.c(stream) } catch (e: IOException) { throw RuntimeException(e) }
        val traceContext = (secondary as d5_2)
        for (tracer in traceContext.a) tracer.i(0)
        val length = (buffer as ByteArray).size.toLong()
        for (tracer in traceContext.a) tracer.j(0, length, length)
        val wireLength = (buffer as ByteArray).size.toLong()
        for (tracer in traceContext.a) tracer.k(wireLength)
        val rawLength = (buffer as ByteArray).size.toLong()
        for (tracer in traceContext.a) tracer.l(rawLength)
    }

    override fun flush() {

    }

    override fun isClosed(): Boolean {
        return closed
    }

    override fun close() {
        closed = true
        Preconditions.checkState((buffer as ByteArray?) != null, "Lack of request message. GET request is only supported for unary requests")
        (owner as n_2).o.a(primary as c1_2, buffer as ByteArray)
        buffer = null
        primary = null
    }

// from line 174:
    open fun render(view: TextView, s: String) {
        val builder: SpannableStringBuilder = buildSpannable(s)
        @Suppress("UNCHECKED_CAST")
        val plugins = owner as List<MarkdownPlugin>
        plugins.forEach { plugin ->
            plugin.beforeSetText(view, builder)
        }
        view.setText(builder, primary as TextView.BufferType?)
        plugins.forEach { plugin ->
            plugin.afterSetText(view)
        }
    }

    @Suppress("UNCHECKED_CAST")
    open fun buildSpannable(s: String): SpannableStringBuilder {
        val plugins = owner as List<MarkdownPlugin>
        for (plugin in plugins) {
            plugin as AbstractMarkdownPlugin
        }
        val node: Node = (secondary as Parser).parse(s)
        val factory = buffer as VisitorFactory
        val props = RenderProps(1)
        val registry = factory.registry as HandlerRegistry
        val checks = StateChecks(22)
        val spanBuilder = SpanBuilder()
        val handlers = Collections.unmodifiableMap(registry.handlers as HashMap<*, *>)
        val settings = factory.settings as u0_2
        val visitor = t1_2(settings, props, spanBuilder, handlers, checks)
        node.accept(visitor)
        val result = visitor.d as SpanBuilder

        val builder: SpannableStringBuilder = SpannableText(result.text)
        (result.spans as ArrayDeque<SpanEntry>).forEach { span ->
            builder.setSpan(span.what, span.start, span.end, span.flags)
        }
        if (builder.isEmpty() && this.closed && !s.isEmpty()) return SpannableStringBuilder(s)
        return builder
    }
