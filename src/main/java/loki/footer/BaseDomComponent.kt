/*
 * Gives LokiDomComponent implementations defaults: no children, hidden, no DOM blocks, no
 * pagination and body rendering. The append and reset hooks do nothing, so subclasses override
 * only what they need.
 */
package loki.footer

import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.lopt.component.Pagination
import com.renvovia.loki.lopt.component.RenderPosition

abstract class BaseDomComponent : LokiDomComponent {
    override var children: List<LokiDomComponent> = listOf()
    override var visible: Boolean = false
    override val domBlocks: String?
        get() = null
    override val selfDomBlock: DomBlock?
        get() = null
    override val renderPosition: RenderPosition
        get() = RenderPosition.BODY()
    override val pagination: Pagination?
        get() = null

    /**
     * Empty, so appended components are ignored unless a subclass overrides this.
     */
    override fun append(lokiDomComponent: LokiDomComponent) {

    }

    override fun reset(lokiDomComponent: LokiDomComponent) {

    }

    override fun resetBizData(lokiDomComponent: LokiDomComponent) {

    }
}
