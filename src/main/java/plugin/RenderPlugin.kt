package plugin

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonVisitor
import org.commonmark.node.SoftLineBreak

/**
 * Markwon plugin the chat renderers add; [kind] 1 renders a soft line break of the markdown as a
 * new line, so texts keep the lines they were written with.
 */
class RenderPlugin(private val kind: Int) : AbstractMarkwonPlugin() {

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        if (kind == 1) {
            builder.on(SoftLineBreak::class.java) { visitor, _ -> visitor.forceNewLine() }
        }
    }
}
