/*
 * Combines a birthday picker and the name, gender and category form in one inflated layout. It
 * exposes both children so callers read and fill them directly, and it holds no state of its own.
 */
package com.renvovia.user.login.brand.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renvovia.user.R

class BrandBasicPersonInfoWithBirthdayView : FrameLayout {
    lateinit var birthdayView: BrandBirthdayView
    lateinit var basicPersonInfoView: BrandBasicPersonInfoView

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_basic_person_info_with_birthday_layout, this, true)
        birthdayView = findViewById(R.id.view_birthday)
        basicPersonInfoView = findViewById(R.id.basic_person_info_view)
    }
}
