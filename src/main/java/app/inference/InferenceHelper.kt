package app.inference

/** Drops the on-device models loaded for the previous country, so they load again. */
object InferenceHelper {

    @JvmStatic
    fun reset() = MtmlModel.instance.reset()
}
