/*
 * Pairs one event name with a mutable map of its restricted parameter values.
 */
package app.analytics

class EventParams(val eventName: String, var restrictiveParams: HashMap<String, String>)
