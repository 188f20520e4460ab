package app.sizechart

import com.renvovia.business.bean.details.SizeChartTableBean

/**
 * One cell of the size chart grid: a header (a table type's name), a label (a size's name in the
 * chosen size system; shown as plain text) or a value cell showing sizeBean in cm or inches.
 */
class SizeCellItem {
    var isHeader: Boolean = false
    var isLabel: Boolean = false
    var text: String? = null
    var sizeBean: SizeChartTableBean.SizeBean? = null
}
