/*
 * Renders one SKU attribute group as a vertical block. The block holds a title and optional
 * subtitle, optional rich-text recommendation, a flex row of selectable chips and a size-chart
 * area. bindSkuItems must run first: it stores the SkuItemBean and size-chart list that
 * selectBySkuValueId and showSizeChart later read, builds one SkuItemTextView or SkuItemImageView
 * per attribute, and wires click and show reporting on each. Selecting a value updates every
 * chip's checked state and the bean's selected attribute. For type-1 groups it also rewrites the
 * title and restarts color exposure timing in GoodsPageTimeCache.
 */
package com.renvovia.android.infrastructure.component.biz.sku.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.common.a_2
import androidx.work.b0_2
import app.device.EnvManager
import app.context.AppUtils
import com.google.android.flexbox.FlexboxLayout
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.R
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardClickListener
import com.renvovia.android.infrastructure.component.biz.sku.SkuEventListener
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.expose.ExposeConverter
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.bean.details.SizeChartTableBean
import com.renvovia.business.bean.sku.SkuItemAttributeBean
import com.renvovia.business.bean.sku.SkuItemBean
import com.renvovia.business.experiment.ExperimentHelper
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.util.ColorExpoItem
import com.renvovia.business.util.GoodsPageTimeCache
import com.renvovia.business.util.GoodsPageTimeRecorder
import com.renvovia.library.bean.NbEventBean
import com.renvovia.log.utils.LogUtil
import com.renvovia.theme.R as ThemeR
import app.span.TextViewImageGetter
import kotlin.jvm.JvmOverloads
import albedor.EventTracker
import app.text.RichTextRenderer

class SkuItemLinearView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val titleView: TextView
    val subTitleView: TextView
    val flexView: FlexboxLayout
    /**
     * Assigned only by bindSkuItems; selectBySkuValueId checks isInitialized before touching it,
     * and updateTitleAndSubTitle reads its goods id directly.
     */
    lateinit var skuItemBean: SkuItemBean
    private val contentView: FlexboxLayout
    private val recommendView: TextView
    /**
     * Read while chips are built, so it must be set before bindSkuItems to affect the page name
     * and the event code of type-1 chips.
     */
    var inPopSku = false

    init {
        this.orientation = LinearLayout.VERTICAL
        // Inflating with this as root attaches the layout's children directly, so the findViewById
        // calls below can resolve them.
        View.inflate(context, R.layout.base_module_sku_item_linear, this)
        titleView = findViewById(R.id.sku_item_linear_title)
        subTitleView = findViewById(R.id.sku_item_linear_subTitle)
        flexView = findViewById(R.id.sku_item_linear_flex)
        contentView = findViewById(R.id.sku_item_linear_content)
        recommendView = findViewById(R.id.sku_item_linear_recommend)
    }


    var skuItemAttributeBean: SkuItemAttributeBean? = null
    /**
     * Kept from the last bindSkuItems call; showSizeChart returns without changes when it is null
     * or empty.
     */
    private var sizeChartList: MutableList<SizeChartTableBean.TableTypeBean>? = null
    var skuItemSelectListener: SkuEventListener? = null

    fun bindSkuItems(skuItemBean: SkuItemBean, sizeChartList: MutableList<SizeChartTableBean.TableTypeBean>?) {
        // In the V1 experiment the subtitle is restyled before any text is set.
        if (ExperimentHelper.isV1Version()) {
            subTitleView.setTextColor(Color.BLACK)
            subTitleView.setTextAppearance(ThemeR.style.thm_text_regular)
        }

        this.skuItemBean = skuItemBean
        this.sizeChartList = sizeChartList
        updateTitleAndSubTitle(titleView, subTitleView, skuItemBean)

        // The non-null assertion below is only reached after isEmpty, which treats null as empty;
        // otherwise recommendView is left untouched.
        if (!TextUtils.isEmpty(skuItemBean.sizeRecommendNew?.sizeExtraDescription)) {
            // 适配Html
            recommendView.apply {
                val load = RichTextRenderer.buildSpannableWithDefaults(
                    skuItemBean.sizeRecommendNew?.sizeExtraDescription!!, TextViewImageGetter(recommendView, 0, 6),
                    false, null
                )
                text = load
                visibility = VISIBLE
            }
        }


        flexView?.run {
            // Clears chips from a previous bind so repeated calls do not stack items.
            removeAllViewsInLayout()
            val list = skuItemBean.skuItemAttributes
            if (list.isNullOrEmpty()) {
                // This return leaves bindSkuItems entirely, so an empty attribute list ends with
                // an empty row and no chips.
                return
            }

            // Spacing is chosen from the first attribute only: a type-1 group whose first item has
            // a color image gets the size-10 divider, every other case the size-5 one.
            if (skuItemBean?.skuTypeId == 1 && !AppUtils.isBlankOrNull(list[0].colorImageUrl)) {
                dividerDrawableVertical = resources.getDrawable(R.drawable.base_module_divider_size_10, null)
            } else {
                dividerDrawableVertical = resources.getDrawable(R.drawable.base_module_divider_size_5, null)
            }

            val size = list.size

            list?.let {
                for (index in 0 until size) {
                    val itemAttribute = list[index]

                    val container: SkuItemView
                    var action = "text"

                    // No color image means a text chip with fixed height and a minimum width of
                    // one quarter of the computed width, with integer division; otherwise a square
                    // image chip. The action value becomes part of the color event name, as
                    // color:text or color:img.
                    if (AppUtils.isBlankOrNull(itemAttribute.colorImageUrl)) {
                        // 不展示颜色图的就是尺码
                        // 4个固定宽
                        val maxWidth = (b_2.l() - b_2.h(context, 40)) / 4
                        val itemW = b_2.h(context, 32)
                        container = SkuItemTextView(context).apply {
                            setViewLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemW))
                            minWidth = maxWidth
                        }
                    } else {
                        val itemW: Int = b_2.h(context, 38)
                        container = SkuItemImageView(context).apply {
                            setViewLayoutParams(ViewGroup.LayoutParams(itemW, itemW))
                        }

                        action = "img"
                    }

                    container.apply {
                        setViewId(View.generateViewId())
                        setData(itemAttribute)

                        // Only type-1 chips outside the pop-up report goods:skcSelect; everything
                        // else reports skuPop.
                        var pageName =  "skuPop"
                        if (!inPopSku){
                            if (skuItemBean.skuTypeId == 1) {
                                pageName = "goods:skcSelect"
                            }
                        }

                        // Type-1 chips report a color show event with position and value id; other
                        // types report a size event whose ext map holds value id, value, type name
                        // and availability as strings. The same bean drives both click and
                        // exposure reporting below.
                        val nbEventBean: NbEventBean = if (skuItemBean.skuTypeId == 1) {
                            val map = mapOf("colorName" to itemAttribute.skuValue)
                            NbEventBean(
                                eventType = "show",
                                extend = mapOf<String, Any?>("objectName" to "color:$action", "page_name" to pageName, "object_value" to skuItemBean.goodsId.toString(), "pos" to index, "element" to itemAttribute.skuValueId.toString(), "objectValueExt" to map),
                                code = if (inPopSku) "app-e88382d5" else "app-4eb0f80b"
                            )

                        } else {
                            val map = HashMap<String, String?>()
                            map.apply {
                                put("sizeValueId", itemAttribute.skuValueId.toString())
                                put("sizeValue", itemAttribute.skuValue)
                                put("skuTypeName", itemAttribute.skuTypeName)
                                put("isAvailable", itemAttribute.isAvailable.toString())
                            }

                            NbEventBean(
                                "show",
                                System.currentTimeMillis(),
                                extend = mapOf<String, Any?>("objectName" to "btn:clickSize", "page_name" to pageName, "object_value" to skuItemBean.goodsId.toString(), "objectValueExt" to map),
                                code = "app-bd41c4cd"
                            )
                        }

                        // Fills the size chart for the initially checked attribute; if several are
                        // checked, the last one wins, since showSizeChart clears the area first.
                        if (itemAttribute.isChecked) {
                            showSizeChart(itemAttribute)
                        }

                        // 绑定点击与曝光上报
                        val view = this as View
                        val pager: Pager = PageManager.pager
                        // Click handling goes to GoodsCardClickListener with this view, the index
                        // and the chip, wrapped by BindClickListener together with the event bean
                        // and pager.
                        val clickAction =
                            GoodsCardClickListener(this@SkuItemLinearView, index, container, skuItemBean, itemAttribute)
                        val converter: ExposeConverter = a_2.g(pager, "pager", nbEventBean, "data")
                        view.setOnClickListener(BindClickListener(0, clickAction, converter, nbEventBean, pager))
                        b0_2.b(view, pager, nbEventBean, converter, null)
                        // Each chip also logs a show to EventTracker, keyed by goods id and
                        // carrying value id, value and availability.
                        EventTracker.trackShow(
                            "Goods:${skuItemBean.goodsId}:skuPop",
                            "sku:size:${itemAttribute.skuValueId}:${itemAttribute.skuValue}:${itemAttribute.isAvailable}"
                        )

                        // this@run is flexView; a bare this here would be the chip from apply.
                        this@run.addView(view)
                    }
                }
            }
        }
    }

    /**
     * 设置选中的背景
     */
    fun selectBySkuValueId(skuValueId: Int) {
        // Does nothing before the first bindSkuItems, since there is no bean to update yet.
        if (!::skuItemBean.isInitialized) {
            return
        }
        flexView?.apply {
            (0 until this.childCount).forEach { index ->
                val child = this.getChildAt(index)
                if (child is SkuItemView) {
                    val childView = child as SkuItemView
                    val itemAttribute = childView.getData()
                    // Example: chips 11, 12, 13 and id 12 give 12 checked via refresh and 11 and
                    // 13 unchecked via hide. If no chip matches, all are unchecked and the bean
                    // keeps its previous selection.
                    if (itemAttribute.skuValueId == skuValueId) {
                        childView.refresh() // 选中
                        skuItemBean.selectSkuItemAttributeBean = itemAttribute
                        // Only type-1 groups redo the title, which also restarts color exposure
                        // timing.
                        if (skuItemBean.skuTypeId == 1) {
                            updateTitleAndSubTitle(titleView, subTitleView, skuItemBean)
                        }
                    } else {
                        // 取消选中
                        childView.hide()
                    }
                }
            }
        }
    }

    /**
     * Type 2 gets the size title; any other type gets the color title, plus a colon only when a
     * color is shown. hasColor needs type 1, a selected attribute and a non-blank color image URL;
     * without it the subtitle is hidden.
     */
    fun updateTitleAndSubTitle(titleView: TextView, subTitleView: TextView, skuItemBean: SkuItemBean) {
        val hasColor =
            skuItemBean.selectSkuItemAttributeBean != null && skuItemBean.skuTypeId == 1 && !AppUtils.isBlankOrNull(skuItemBean?.selectSkuItemAttributeBean?.colorImageUrl)

        if (skuItemBean.skuTypeId == 2) {
            titleView.text = context.getString(I18nR.string.detail_page_selectSize_button_default)
        } else {
            titleView.text =
                AppUtils.formatLocale("%s%s", context.getString(I18nR.string.detail_page_color_title_default), if (hasColor) ":" else "")
        }

        if (hasColor) {
            subTitleView.text = skuItemBean?.selectSkuItemAttributeBean?.skuValue
            subTitleView.visibility = VISIBLE
            // 记录颜色曝光起始时间
            skuItemBean.selectSkuItemAttributeBean?.let { selected ->
                if (!GoodsPageTimeCache.recorders.containsKey(this.skuItemBean.goodsId)) {
                    GoodsPageTimeCache.put(this.skuItemBean.goodsId, GoodsPageTimeRecorder(this.skuItemBean.goodsId))
                }
                val currentTimeMillis = System.currentTimeMillis()
                GoodsPageTimeCache.get(this.skuItemBean.goodsId).markStart(currentTimeMillis)
                val recorder = GoodsPageTimeCache.get(this.skuItemBean.goodsId)
                val colorExpoItem = ColorExpoItem(
                    selected.picId, selected.skuValue.orEmpty(), selected.colorImageUrl.orEmpty(), selected.isAvailable, 0L
                )
                recorder.colorPicId = selected.picId
                // 首次曝光时沿用页面起始时间
                recorder.colorExpoStartTime =
                    if (!recorder.colorExpoStarted && recorder.pageStartTime != 0L) recorder.pageStartTime else currentTimeMillis
                recorder.colorExpoStarted = true
                // Carries over the duration already accumulated for the same picId, or 0 when
                // there is none.
                colorExpoItem.expoDuration = recorder.colorExpoItems[selected.picId]?.expoDuration ?: 0L
                recorder.currentColorExpoItem = colorExpoItem
                LogUtil.d("GoodsPageTimeTracker", "------colorExpoStart," + recorder.colorExpoStartTime)
            }

        } else {
            subTitleView.visibility = GONE
        }
    }

    /**
     * Writes one line per table type: a gray label followed by the matching size value, or the
     * label alone when no size's nameEn equals the attribute's valueEn. A null or empty list
     * returns early and leaves earlier lines in place.
     */
    fun showSizeChart(itemAttributeBean: SkuItemAttributeBean) {
        if (sizeChartList.isNullOrEmpty()) {
            return
        }
        contentView.run {
            removeAllViews()
            sizeChartList?.forEach { tableType ->
                // [1] 构造 TextView
                val tv = TextView(context).apply {
                    textSize = 12f
                    setTextColor(Color.BLACK)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    val paddingTop = b_2.g(context, 2f)
                    setPaddingRelative(0, paddingTop, 0, paddingTop)
                }

                // [2] 构造 SpannableStringBuilder
                val spannableBuilder = SpannableStringBuilder()
                // 第一个 Span：灰色文本
                val grayColor = Color.parseColor("#999999")
                val typeNameText = "${tableType.typeName}: "
                run {
                    val start = spannableBuilder.length
                    spannableBuilder.append(typeNameText)
                    val end = spannableBuilder.length
                    // SPAN_INCLUSIVE_EXCLUSIVE keeps the gray color off the value appended right
                    // after the label.
                    spannableBuilder.setSpan(
                        ForegroundColorSpan(grayColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                // 追加第一个匹配尺码的数值与单位
                tableType.size?.firstOrNull { sizeBean -> sizeBean.nameEn == itemAttributeBean?.valueEn }?.let { sizeBean ->
                    val valueText =
                        if ("IN" == SiteConfigHolder.config.defaultSize[CountryConfig.getCountryOrDefault()]) {
                            "${sizeBean.inValue}in"
                        } else {
                            "${sizeBean.cmValue}cm"
                        }
                    // The unit follows the site's default size for the current country. For
                    // example, IN gives 30in from inValue; any other value, or no entry, gives
                    // cmValue with cm.
                    spannableBuilder.append(valueText)
                }

                // [3] 判断是否为 RTL 并设置文本方向
                if (EnvManager.isRtl(context)) {
                    // Only forces RTL; in LTR the default direction stays.
                    tv.textDirection = View.TEXT_DIRECTION_RTL
                }

                // [4] 设置到 TextView
                tv.text = spannableBuilder
                addView(tv)
            }

            // Shown even when every line holds only a label.
            visibility = VISIBLE
        }
    }

    companion object {

        const val DEFAULT_FLAG = 0
    }
}
