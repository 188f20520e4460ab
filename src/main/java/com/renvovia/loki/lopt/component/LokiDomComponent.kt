package com.renvovia.loki.lopt.component

/**
 * A node of the Loki component tree: its name and type, its children, whether it shows, its
 * DOM (the JSON of its blocks and its own block), where it renders and its paging.
 */
interface LokiDomComponent : ILokiItemData {
    val name: String
    val type: String
    var children: List<LokiDomComponent>
    var visible: Boolean
    val domBlocks: String?
    val selfDomBlock: DomBlock?
    val renderPosition: RenderPosition
    val pagination: Pagination?

    /** Adds the children of a newly loaded page of this component after the current ones. */
    fun append(lokiDomComponent: LokiDomComponent)

    /** Takes the DOM, children and paging of a newly loaded copy of this component. */
    fun reset(lokiDomComponent: LokiDomComponent)

    /** Takes only the block data of a newly loaded copy of this component. */
    fun resetBizData(lokiDomComponent: LokiDomComponent)
}
