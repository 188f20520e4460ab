// Stand-in for com.ola.mapsdk.view.OlaMapView (Ola Maps SDK, not served): an empty view; no map
// tiles can be loaded, so getMap draws nothing and never reports a ready map.
package com.ola.mapsdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ola.mapsdk.camera.MapControlSettings
import com.ola.mapsdk.interfaces.OlaMapCallback

class OlaMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun getMap(apiKey: String, callback: OlaMapCallback, settings: MapControlSettings) {
    }
}
