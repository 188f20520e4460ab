package com.renvovia.business.bean.details

/**
 * A goods' size chart: one table type (e.g. "Bust", "Length") per column, each with a value per size.
 */
class SizeChartTableBean {

    /** One measurement of the chart and its value for each size. */
    data class TableTypeBean(
        val typeName: String? = null,
        val size: List<SizeBean> = emptyList(),
    )

    /** One size's value, in centimetres and inches; nameAlias gives its name in other size systems. */
    class SizeBean {
        var name: String? = null
        var nameEn: String? = null
        var cmValue: String? = null
        var inValue: String? = null
        var nameAlias: Map<String, String>? = null
    }
}
