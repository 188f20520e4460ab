package exposure

import android.view.View

/**
 * Told when an item view has been exposed, with the data bound to it.
 */
interface ExposureCallback {

    fun onExposure(view: View, item: Any?)

    fun onItemExposed(view: View?, item: Any?) {
        if (view != null) onExposure(view, item)
    }
}
