package app.expose

/**
 * Marks the listener a goods card hands its first exposure to; the card reads the value the
 * listener holds.
 */
interface ExposeListener
