package lambdas

import android.view.View

class BlockPairBuilder {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var builder: BlockPair

    /** Told whether the float window was shown, why not, and its view. */
    var onCreateResult: ((Boolean, String?, View?) -> Unit)? = null

    var onDismiss: (() -> Unit)? = null
}
