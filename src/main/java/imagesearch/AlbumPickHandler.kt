package imagesearch

import com.renvovia.business.widget.adapter.PickerAdapterMarker

/**
 * The album picker's listener on the image-search screen: a tapped picture goes to host.
 */
class AlbumPickHandler(@JvmField val host: Any) : PickerAdapterMarker
