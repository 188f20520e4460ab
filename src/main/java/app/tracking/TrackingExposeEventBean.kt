/*
 * Immutable value holder for an event's category, label and value, each nullable.
 */
package app.tracking

data class TrackingExposeEventBean(

    val eventCategory: String?,
    val eventLabel: String?,
    val eventValue: String?
)
