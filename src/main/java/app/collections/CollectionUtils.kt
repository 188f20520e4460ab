/*
 * Reports a collection as empty when it is null or has no elements.
 */
package app.collections

object CollectionUtils {

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()
}
