/*
 * Shows a birthday as dd-MM-yyyy text and opens a bottom date dialog when that text is tapped. A
 * picked date is formatted into birthdayStr, whose setter updates the text. On reopening, the
 * stored string is parsed back to preset the dialog.
 */
package com.renvovia.user.login.brand.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.credentials.f_2
import app.device.EnvManager
import com.lxj.xpopup.core.PopupInfo
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.widget.dialog.BottomDateSelectDialog
import com.renvovia.user.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class BrandBirthdayView : FrameLayout {
    private lateinit var tvBirthday: BrandTextView
    private lateinit var context: Context
    private lateinit var dateSelectDialog: BottomDateSelectDialog
    private lateinit var dateSelectPopup: BottomDateSelectDialog
    /**
     * One pattern serves both writing and parsing; for example, 5 March 1990 becomes "05-03-1990".
     * The locale comes from CountryConfig.
     */
    private var dateFormat: SimpleDateFormat =
        SimpleDateFormat("dd-MM-yyyy", CountryConfig.getAppLocale() )

    val tvBirthdayView: BrandTextView
        get() = tvBirthday
    /**
     * Assigning also updates the visible text, so it may only be set once tvBirthday has been
     * bound in the constructor.
     */
    var birthdayStr: String? = null
        set(value) {
            field = value
            tvBirthday.text = value
        }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_birthday_layout, this, true)
        this.context = context
        dateSelectDialog = BottomDateSelectDialog(this.context)
        dateSelectDialog.popupInfo = PopupInfo()
                .apply {
                    a = true
                    b = true
                    c = true
                    d = null
                    e = null
                    h = 15.0f
                    i = false
                    k = null
                    m = true
                    n = true
                    o = false
                    p = false
                    q = false
                    r = false
                }
        // Both fields refer to one dialog, so setDate in showDateSelect changes what show() opens.
        dateSelectPopup = dateSelectDialog
        tvBirthday = findViewById(R.id.tv_birthday)
        // Each pick goes through birthdayStr's setter, which keeps the stored string and the text
        // in step.
        dateSelectPopup.setOnDateSelectListener { date -> birthdayStr = dateFormat.format(date) }
        tvBirthday.setOnClickListener { hideKeyboardThenShow() }
    }

    /**
     * 先隐藏键盘，再弹出日期选择
     */
    fun hideKeyboardThenShow() {
        // An Activity context for which f_2.n returns true gets f_2.l, and then the dialog is
        // posted 500 ms later on the main handler. Any other context shows the dialog at once.
        var context = context
        if (context is Activity) {
            if (f_2.n(context)) {
                f_2.l(context)
                EnvManager.mainHandler.postDelayed({ showDateSelect() }, 500)
                return
            }
        }
        showDateSelect()
    }

    fun showDateSelect() {
        // With no stored birthday the dialog opens unset. Text that fails to parse is logged, and
        // the dialog opens without a preset date.
        birthdayStr?.let {
            var date: Date? = null
            try {
                date = dateFormat.parse(it)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            date?.let { dateSelectDialog.setDate(it) }
        }
        dateSelectPopup.show()
    }

   /**
    * With false, taps on the text no longer reach the listener that opens the dialog.
    */
   fun setBirthdayClickable(isEnable:Boolean){
       tvBirthday.setClickable(isEnable)
   }


}
