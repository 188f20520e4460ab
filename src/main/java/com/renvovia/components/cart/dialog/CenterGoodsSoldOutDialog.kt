/*
 * Shows a centered popup that lists the SKUs from the bean whose isOnSale is 0. onCreate filters
 * the list and fixes the list height when at most one item remains. It then binds the adapter and
 * wires close, cancel and confirm to DialogClickListener with flags 0, 1 and 2. The cancel and
 * confirm listeners are only stored here, in internal fields set through the two setters.
 */
package com.renvovia.components.cart.dialog

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.b_2
import com.lxj.xpopup.core.CenterPopupView
import com.renvovia.components.R
import com.renvovia.components.bean.cart.SoldOutDialogBean
import listener.CancelListener
import listener.ConfirmListener
import app.cart.click.DialogClickListener
import decoration.SpacingItemDecoration

class CenterGoodsSoldOutDialog(context: Context, private val data: SoldOutDialogBean) :
    CenterPopupView(context) {

    /**
     * Each clickable view gets its own flag in DialogClickListener, so the three taps can be told
     * apart.
     */
    companion object {
        private const val CANCEL = 1
        private const val CONFIRM = 2
        private const val DEFAULT_FLAG = 0
    }

    internal var cancelListener: CancelListener? = null
    internal var confirmListener: ConfirmListener? = null

    fun setCancelListener(cancelListener: CancelListener?) {
        this.cancelListener = cancelListener
    }

    fun setOnConfirmListener(onConfirmListener: ConfirmListener?) {
        this.confirmListener = onConfirmListener
    }

    override fun getImplLayoutId(): Int = R.layout.comp_dialog_sold_out

    override fun onCreate() {
        // Items with any other isOnSale value are left out, so a list where every SKU is on sale
        // gives an empty list.
        val goodsList = data.skus.filter {
            return@filter it.isOnSale == 0
        }
        val closeView = findViewById<ImageView>(R.id.iv_close)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        // With zero or one remaining item, the list gets a fixed height from b_2.h(context, 128)
        // instead of its layout height. The cast requires the RecyclerView's parent to be a
        // LinearLayout.
        if (goodsList.size <= 1) {
            val layoutParams = recyclerView.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = b_2.h(recyclerView.context,128)
            recyclerView.layoutParams=layoutParams
        }
        val cancel = findViewById<Button>(R.id.btn_cancel)
        val confirm = findViewById<Button>(R.id.btn_confirm)
        val adapter = CenterGoodsSoldOutDialogAdapter(
            com.renvovia.basemodule.R.layout.base_module_dialog_sold_out_item,
            goodsList
        )
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(SpacingItemDecoration(10.0f, 0, 5))
        recyclerView.adapter = adapter
        closeView.setOnClickListener(DialogClickListener(this, DEFAULT_FLAG))
        cancel.setOnClickListener(DialogClickListener(this, CANCEL))
        confirm.setOnClickListener(DialogClickListener(this, CONFIRM))

    }
}
