/*
 * Maps each WindowLayoutInfo to its first FoldingFeature and forwards only that feature
 * downstream. A layout without a folding feature emits nothing.
 */
package androidx.slidingpanelayout.widget

import kotlinx.coroutines.flow.FlowCollector

// Forwards the first folding feature of each window layout info to the downstream collector.
public class c_2(val downstream: FlowCollector<Any?>, val observer: FoldingFeatureObserver) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val input = value as androidx.window.layout.WindowLayoutInfo
        val displayFeatures = input.displayFeatures
        var feature: Any? = null
        // The loop stops at the first FoldingFeature, so any later folding features in
        // `displayFeatures` are ignored.
        for (item in displayFeatures) {
            if (item is androidx.window.layout.FoldingFeature) {
                feature = item
                break
            }
        }

        if (feature == null) {
            return
        }

        downstream.emit(feature)
    }
}
