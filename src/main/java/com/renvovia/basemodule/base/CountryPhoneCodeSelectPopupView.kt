/*
 * A bottom sheet that lists the phone country codes passed to the constructor in a vertical
 * RecyclerView, with a close button that dismisses it. itemSelectListener must be assigned before
 * onCreate, which hands it to a new CountryCodeAdapter; assigning it later does not reach the
 * adapter.
 */
package com.renvovia.basemodule.base

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.renvovia.basemodule.R
import com.renvovia.business.body.login.PhoneCountry
import ui.listener.CountryCodeListener
import ui.picker.CountryCodeAdapter

class CountryPhoneCodeSelectPopupView(context: Context, val data: ArrayList<PhoneCountry>) : BottomPopupView(context) {



    var itemSelectListener: CountryCodeListener? = null
    private lateinit var closeView: ImageView
    private lateinit var recyclerView: RecyclerView

    override fun getImplLayoutId(): Int {
        return R.layout.base_module_bottom_country_code_select_pop
    }

    /**
     * Binds both views from the inflated layout, so the lateinit fields must not be touched before
     * this runs.
     */
    override fun onCreate() {
        closeView = findViewById(R.id.bottom_select_close)
        recyclerView = findViewById(R.id.bottom_select_recycler)

        closeView.setOnClickListener{
            dismiss()
        }

        val adapter = CountryCodeAdapter(data)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter.listener = itemSelectListener
        recyclerView.adapter = adapter

    }

    companion object{
        const val DEFAULT_SELECTED_POSITION = 0
    }

}
