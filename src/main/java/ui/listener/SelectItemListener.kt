package ui.listener

/**
 * Set on the bottom select list; the list's click handler reads the picked row's context from it.
 */
interface SelectItemListener
