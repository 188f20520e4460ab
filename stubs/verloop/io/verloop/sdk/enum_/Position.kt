// Stand-in for io.verloop.sdk.enum_.Position (Verloop chat SDK, not served).
package io.verloop.sdk.enum_

enum class Position { LEFT, CENTER, RIGHT }
