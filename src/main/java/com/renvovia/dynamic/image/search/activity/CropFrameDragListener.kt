package com.renvovia.dynamic.image.search.activity

import com.renvovia.dynamic.image.search.widget.ImageSearchWidgetHost

/**
 * The drag host that the crop frame of [activity]'s picture keeps.
 */
class CropFrameDragListener(val activity: SearchImageListActivity) : ImageSearchWidgetHost
