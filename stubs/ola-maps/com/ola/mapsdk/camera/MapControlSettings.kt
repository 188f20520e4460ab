// Stand-in for com.ola.mapsdk.camera.MapControlSettings (Ola Maps SDK, not served).
package com.ola.mapsdk.camera

class MapControlSettings private constructor(val isCompassEnabled: Boolean) {
    class Builder {
        private var compassEnabled = true

        fun setCompassEnabled(enabled: Boolean): Builder {
            compassEnabled = enabled
            return this
        }

        fun build(): MapControlSettings = MapControlSettings(compassEnabled)
    }
}
