/*
 * Marker interface with no methods; implementers share only the type.
 */
package listener

interface AddListener
