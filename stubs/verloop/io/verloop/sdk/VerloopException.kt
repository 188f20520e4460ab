// Stand-in for io.verloop.sdk.VerloopException (Verloop chat SDK, not served).
package io.verloop.sdk

class VerloopException(message: String) : Exception(message)
