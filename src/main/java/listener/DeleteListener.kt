/*
 * Callback that receives a start and an end position plus a Boolean flag.
 */
package listener

interface DeleteListener {

    fun onPageRangeChanged(start: Int, end: Int, flag: Boolean)
}
