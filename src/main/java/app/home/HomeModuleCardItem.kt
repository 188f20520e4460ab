/*
 * Wraps a resource image and its home module as a list item of view type 1002, sized by the given
 * span.
 */
package app.home

import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.domain.home.dto.ResourceImageData

class HomeModuleCardItem(val homeModule: HomeModule, bean: ResourceImageData, span: Int) :
    ResourceImageItem(bean, 1002, span)
