package app.logging

/**
 * The log tag one component writes under.
 */
class TaggedLogger(val tag: String)
