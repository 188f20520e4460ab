package group

/**
 * A group row of a GroupAdapter; its children are shown under it while it is expanded.
 */
interface ListItem2 {
    fun getChildren(): List<Any>
}
