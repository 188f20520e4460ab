/*
 * Pairs a nullable title with an untyped, nullable mutable list.
 */
package app.detail.model

data class ActivityDataBean(val title: String?, val list: MutableList<*>?)
