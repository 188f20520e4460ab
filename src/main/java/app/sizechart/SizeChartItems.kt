/*
 * Flattens size chart type beans into item lists. buildSizeHeaders gives a localized size title,
 * then one title per size of the first type. buildSizeTable gives an optional label cell, one
 * header cell per type, then each row's cells type by type. countRows counts types.
 */
package app.sizechart

import android.text.TextUtils
import app.context.AppContext
import app.tracking.EventTracker
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.bean.details.SizeChartTableBean

object SizeChartItems {
    @JvmStatic
    fun buildSizeHeaders(typeBeans: List<SizeChartTableBean.TableTypeBean?>): ArrayList<SizeHeaderItem> {
        val items = ArrayList<SizeHeaderItem>()
        // Empty input returns an empty list, without even the leading size title.
        if (EventTracker.isEmptyList(typeBeans)) return items

        SizeHeaderItem().apply {
            title = AppContext.context.getString(R.string.detail_page_productMeasurements_chart_size)
            items.add(this)
        }

        // Titles come only from the first type: sizes S, M, L yield four items.
        typeBeans[0]!!.size.forEach { sizeBean ->
            SizeHeaderItem().apply {
                this.title = sizeBean.name
                items.add(this)
            }
        }
        return items
    }

    @JvmStatic
    fun buildSizeTable(
        tableLabel: String?,
        typeBeans: MutableList<SizeChartTableBean.TableTypeBean>
    ): ArrayList<SizeCellItem> {
        val items = ArrayList<SizeCellItem>()
        if (EventTracker.isEmptyList(typeBeans)) return items

        // A non-empty label adds a label header here and, later, one label cell per row.
        if (!TextUtils.isEmpty(tableLabel)) {
            SizeCellItem().apply {
                isHeader = true
                isLabel = true
                text = tableLabel
                items.add(this)
            }
        }

        typeBeans.forEach { tableTypeBean ->
            SizeCellItem().apply {
                isHeader = true
                text = tableTypeBean.typeName
                items.add(this)
            }
        }

        // Rows follow the first type's size count: types with 3 and 2 sizes give 3 rows, and the
        // last row has a blank second cell.
        for (i in typeBeans[0].size.indices) {
            typeBeans.forEach { tableTypeBean ->
                if (typeBeans.indexOf(tableTypeBean) == 0 && !TextUtils.isEmpty(tableLabel)) {
                    SizeCellItem().apply {
                        isLabel = true
                        if (i < tableTypeBean.size.size) {
                            val nameAlias = tableTypeBean.size[i].nameAlias
                            // The label cell shows the size's nameAlias entry keyed by the label,
                            // and otherwise has no text.
                            if (nameAlias != null && nameAlias.containsKey(tableLabel)) {
                                text = nameAlias[tableLabel]
                            }
                        }
                        items.add(this)
                    }
                }

                SizeCellItem().apply {
                    isHeader = false
                    if (i < tableTypeBean.size.size) {
                        sizeBean = tableTypeBean.size[i]
                    } else {
                        sizeBean = SizeChartTableBean.SizeBean().apply {
                            cmValue = ""
                            inValue = ""
                            name = ""
                        }
                    }
                    items.add(this)
                }
            }
        }

        return items
    }

    @JvmStatic
    fun countRows(
        typeBeans: MutableList<SizeChartTableBean.TableTypeBean>,
        includeHeader: Boolean
    ): Int {
        // Counts types, not rows: three types give 3, or 4 with includeHeader; empty input gives
        // 0.
        if (EventTracker.isEmptyList(typeBeans)) return 0
        return if (includeHeader) typeBeans.size + 1 else typeBeans.size
    }
}
