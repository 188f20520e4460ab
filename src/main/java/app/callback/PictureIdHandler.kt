package app.callback

import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel

import kotlin.jvm.internal.Ref

import io.reactivex.rxjava3.functions.Function as ValueMapper

class PictureIdHandler(
    val viewModel: SearchFilterViewModel,
    val pictureRef: Ref.ObjectRef<String>
) :
    ValueMapper<Any, Any> {

    /**
     * Publishes the id, stores it as basePictureId only during a base search, then requests page
     * 1.
     */
    override fun apply(t: Any): Any {
        t as String
        viewModel.pictureIdLiveData.postValue(t)
        if (viewModel.isBaseSearch) {
            viewModel.basePictureId = t
        }
        pictureRef.element = t

        // Stamped just before the request so the timing covers the search call.
        viewModel.searchTiming.startTime = System.currentTimeMillis()
        return viewModel.searchByImage(null, t, null, 1, null)
    }
}
