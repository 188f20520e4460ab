package com.renvovia.components.bean.preview

import com.renvovia.components.bean.common.ActionBean

/**
 * The "view more" cell after the first goods of the order preview, carrying the action it runs.
 */
class ViewMoreBean(val action: ActionBean) : OrderPreviewGoodsListCardBean.SkuImageDataBean(null, null)
