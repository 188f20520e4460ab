/*
 * Collects a user's name, gender and preferred categories for registration. The constructor
 * inflates the layout and binds its children, then wires the gender rows and a flexbox category
 * list. Gender is held as an Int that matches RegisterByOtpRequestBody.Gender values, and
 * setGender keeps at most one box checked. Preferences are held as a list of Ints that callers
 * write and read as comma-separated text.
 */
package com.renvovia.user.login.brand.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.renvovia.business.body.login.PreferenceBean
import com.renvovia.business.body.login.RegisterByOtpRequestBody
import com.renvovia.user.R
import com.renvovia.user.login.brand.adapter.CategoryPreferenceAdapter

class BrandBasicPersonInfoView : FrameLayout {
    private lateinit var nameEditView: BrandTipEditView
    private lateinit var maleLayout: LinearLayout
    private lateinit var femaleLayout: LinearLayout
    private lateinit var otherLayout: LinearLayout

    lateinit var maleCheckBox: CheckBox
    lateinit var femaleCheckBox: CheckBox
    lateinit var otherCheckBox: CheckBox

    private lateinit var categoryTitleView: TextView
    private lateinit var categoryRecyclerView: RecyclerView
    lateinit var categoryPreferenceAdapter: CategoryPreferenceAdapter
    /**
     * Set by the gender boxes, by setGender and by the screens that prefill the form.
     */
    var gender: Int? = null
    /**
     * Filled only by setPreferenceStrInfo in this class and read by getPreferenceStr.
     */
    var preferenceList: MutableList<Int> = mutableListOf()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    constructor(context: Context) : this(context, null) {}

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout, so
     * the findViewById calls below can find them. These lookups must run before the setup calls,
     * which use the lateinit fields.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_basic_person_info_layout, this, true)
        nameEditView = findViewById(R.id.ed_name)
        femaleLayout = findViewById(R.id.ll_female)
        maleLayout = findViewById(R.id.ll_male)
        otherLayout = findViewById(R.id.ll_other)
        maleCheckBox = findViewById(R.id.cb_male)
        femaleCheckBox = findViewById(R.id.cb_female)
        otherCheckBox = findViewById(R.id.cb_other)
        categoryRecyclerView = findViewById(R.id.recycler_view_category_preference)
        categoryTitleView = findViewById(R.id.tv_category_title)

        setupGenderClicks()
        setupCategoryRecycler()
    }


    private  fun setupGenderClicks(){
        // Each row click goes through setGender with the enum value as a string, the same entry
        // point used to prefill a saved gender.
        femaleLayout.setOnClickListener { setGender(RegisterByOtpRequestBody.Gender.FEMALE.value.toString()) }
        maleLayout.setOnClickListener { setGender(RegisterByOtpRequestBody.Gender.MALE.value.toString()) }
        otherLayout.setOnClickListener { setGender(RegisterByOtpRequestBody.Gender.OTHER.value.toString()) }
    }

    private fun setupCategoryRecycler() {
         // With row direction and the flexbox manager's default wrapping, category items flow onto
         // new lines as their widths require.
         var layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW)
            categoryRecyclerView.layoutManager = layoutManager
            // The adapter starts empty, and setCategoryData supplies the items later.
            categoryPreferenceAdapter = CategoryPreferenceAdapter(R.layout.category_preference_item_flex_box, emptyList())
            // A click only asks the list to rebind the tapped position, and preferenceList is not
            // touched here.
            categoryPreferenceAdapter.setOnItemClickListener { adapter, _, position ->
                adapter.notifyItemChanged(position)
            }
            categoryRecyclerView.adapter = categoryPreferenceAdapter
    }

    fun getName() = nameEditView.getEditContent()

    /**
     * Joins preferenceList with commas and no spaces. For example, [3, 7, 12] gives "3,7,12", and
     * an empty list gives an empty string.
     */
    fun getPreferenceStr(): String {
        val sb = StringBuilder()
        for (value in preferenceList) {
            if (sb.isNotEmpty()) sb.append(",")
            sb.append(value)
        }
        return sb.toString()
    }

    fun setCategoryData(list: List<PreferenceBean>?) {
        // Null or empty input hides both the title and the list, then returns before the adapter
        // is touched.
        if (list.isNullOrEmpty()) {
            categoryTitleView.visibility = View.GONE
            categoryRecyclerView.visibility = View.GONE
            return
        }
        categoryTitleView.visibility = View.VISIBLE
        categoryRecyclerView.visibility = View.VISIBLE

        categoryPreferenceAdapter.setNewData(list)
    }

    /**
     * Null does nothing. Otherwise the string is parsed to Int, and a non-numeric string throws
     * NumberFormatException before anything changes. All boxes are then cleared and the box whose
     * Gender value matches is checked. For example, MALE's value checks only maleCheckBox, while a
     * number that matches no Gender leaves every box unchecked but is still stored in gender.
     */
    fun setGender(sex: String?) {
        sex?.let {sexStr->
            this.gender = sexStr.toInt()
            maleCheckBox.isChecked = false
            femaleCheckBox.isChecked = false
            otherCheckBox.isChecked = false
            sexStr.toInt().apply {
                when(this){
                    RegisterByOtpRequestBody.Gender.MALE.value -> maleCheckBox.isChecked = true
                    RegisterByOtpRequestBody.Gender.FEMALE.value -> femaleCheckBox.isChecked = true
                    RegisterByOtpRequestBody.Gender.OTHER.value -> otherCheckBox.isChecked = true
                }
            }
        }
    }

    /**
     * Null leaves the field as it is; otherwise the 50-em width limit is applied to edBrand before
     * its text is set.
     */
    fun setNickName(name: String?) {
       name?.let {
           nameEditView.edBrand.setMaxEms(50)
           nameEditView.edBrand.setText(it)
       }
    }

    /**
     * Null or empty input keeps the current list. Otherwise entries that don't parse as Int are
     * dropped, so "3,x,7" replaces the list with [3, 7].
     */
    fun setPreferenceStrInfo(preferenceStr: String?) {
        if (!preferenceStr.isNullOrEmpty()) {
            preferenceList = preferenceStr.split(",")
                .mapNotNull { it.toIntOrNull() }
                .toMutableList()
        }
    }


}
