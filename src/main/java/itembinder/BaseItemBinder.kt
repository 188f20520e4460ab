package itembinder

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

/**
 * An item provider of the home lists whose rows use the plain [BaseViewHolder].
 */
abstract class BaseItemBinder<T> : BaseItemProvider<T, BaseViewHolder>()
