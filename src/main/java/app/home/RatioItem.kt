/*
 * List item of view type 1000 with span 12 that carries a ratio string and its home module.
 */
package app.home

import app.goods.MultiItemBean
import com.renvovia.android.domain.home.dto.HomeModule

class RatioItem(val ratio: String, bean: HomeModule) :
    MultiItemBean(1000, 12, bean)
