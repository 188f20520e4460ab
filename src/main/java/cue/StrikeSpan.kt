package cue

/**
 * Marks cue text to be drawn struck through.
 */
class StrikeSpan
