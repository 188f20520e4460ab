/*
 * Base for resource-image list items that passes view type, span and image data on to
 * MultiItemBean.
 */
package app.home

import app.goods.MultiItemBean
import com.renvovia.android.domain.home.dto.ResourceImageData

abstract class ResourceImageItem(bean: ResourceImageData, type: Int, span: Int) :
    MultiItemBean(type, span, bean)
