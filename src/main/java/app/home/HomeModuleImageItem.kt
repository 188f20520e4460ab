/*
 * Wraps a resource image and its home module as a list item of view type 1001, sized by the given
 * span.
 */
package app.home

import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.domain.home.dto.ResourceImageData

class HomeModuleImageItem(val homeModule: HomeModule, bean: ResourceImageData, span: Int) :
    ResourceImageItem(bean, 1001, span)
