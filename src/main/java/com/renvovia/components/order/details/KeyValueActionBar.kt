/*
 * A LinearLayout view that shows a key text, a value text and an action image button, all from an
 * inflated data-binding layout. Its look is first set from XML attributes read once in init, and
 * callers can then change it at any time through the setters. As a render component, it fills
 * itself by parsing a dom block's JSON into a data bean that is set on the binding. It also hides
 * or shows itself when its visibility changes.
 */
package com.renvovia.components.order.details

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.image2.MultiDelegate
import com.google.gson.Gson
import com.renvovia.components.R
import com.renvovia.components.bean.details.KeyValueActionBarDataBean
import com.renvovia.components.databinding.CompKeyValueActionBarBinding
import com.renvovia.loki.LokiContext
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.protocol.RenderComponent

class KeyValueActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) ,RenderComponent{

    /**
     * The layout is inflated with attach set to true, so its views become children of this
     * LinearLayout. Property initializers run before init, so the binding is ready when init uses
     * it.
     */
    @JvmField
    val binding: CompKeyValueActionBarBinding =
        CompKeyValueActionBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.KeyValueActionBar, defStyleAttr, 0)

        val keyText = ta.getString(R.styleable.KeyValueActionBar_key_text)
        val keyTextSize = ta.getDimension(R.styleable.KeyValueActionBar_key_textSize, 0f)
        // Color.WHITE is the int -1, which the checks below treat as unset. An explicitly white
        // attribute therefore also leaves the layout's own color in place.
        val keyTextColor = ta.getColor(R.styleable.KeyValueActionBar_key_textColor, Color.WHITE)

        val valueText = ta.getString(R.styleable.KeyValueActionBar_value_text)
        // A size of 0 means the attribute is absent. getDimension returns pixels, so a 14sp value
        // on a 2x screen arrives as 28 and is applied in COMPLEX_UNIT_PX.
        val valueTextSize = ta.getDimension(R.styleable.KeyValueActionBar_value_textSize, 0f)
        val valueTextColor = ta.getColor(R.styleable.KeyValueActionBar_value_textColor, Color.WHITE)

        val actionSrc = ta.getDrawable(R.styleable.KeyValueActionBar_action_src)

        // All attribute reads must happen before this call, because the TypedArray cannot be used
        // once it is recycled.
        ta.recycle()

        // -1 is the default returned when no color was set
        binding.tvKey.text = keyText
        if (keyTextSize > 0) binding.tvKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyTextSize)
        if (keyTextColor != -1) binding.tvKey.setTextColor(keyTextColor)

        binding.tvValue.text = valueText
        if (valueTextSize > 0) binding.tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize)
        if (valueTextColor != -1) binding.tvValue.setTextColor(valueTextColor)

        actionSrc?.let { binding.ibAction.setImageDrawable(it) }
    }

    fun setKeyText(key: CharSequence?) {
        binding.tvKey.text = key
    }

    fun setValueText(value: CharSequence?) {
        binding.tvValue.text = value
    }

    fun setActionIcon(drawable: Drawable?) {
        binding.ibAction.setImageDrawable(drawable)
    }

    /**
     * The image is fetched through MultiDelegate, so it may show up in the button after this call
     * returns.
     */
    fun setActionIcon(url: String?) {
        MultiDelegate.getInstance().loadImageInto(binding.ibAction, url)
    }

    fun setKeyTextColor(color: Int) {
        binding.tvKey.setTextColor(color)
    }

    fun setValueTextColor(color: Int) {
        binding.tvValue.setTextColor(color)
    }

    fun setActionListener(listener: View.OnClickListener) {
        binding.ibAction.setOnClickListener(listener)
    }

    /**
     * The overload with payloads does nothing; the data is bound only in the three-argument onBind
     * below.
     */
    override fun onBind(lokiContext: LokiContext, outerData: LokiDomComponent, i: Int, payloads: List<Any>) {
    }

    /**
     * Always returns false, whatever componentName is given.
     */
    override fun validate(componentName: String): Boolean {
        return false
    }

    override fun showError(componentName: String, message: String?) {
    }

    override fun onVisibleChanged(visible: Boolean) {
        // GONE is used rather than INVISIBLE, so a hidden bar takes up no space in its parent.
        binding.root.visibility = if(visible) VISIBLE else GONE
    }

    override fun onBind(
        lokiContext: LokiContext,
        outerData: LokiDomComponent,
        i: Int
    ) {
        // The dom block's JSON is parsed into a bean. If parsing throws, the bean is null and
        // binding.data is cleared instead of keeping stale data.
        val json = outerData.domBlocks
        val bean = try{
            Gson().fromJson(json, KeyValueActionBarDataBean::class.java)
        }catch (e:Exception){
            null
        }
        binding.data = bean
    }
}
