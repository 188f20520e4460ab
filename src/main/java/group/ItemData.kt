/*
 * One adapter row: its object, whether it is a group header, and its checked flag.
 */
package group

data class ItemData(val obj: Any,val group: Boolean, var checked: Boolean = false)
