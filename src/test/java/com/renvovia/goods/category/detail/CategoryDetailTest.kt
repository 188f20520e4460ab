package com.renvovia.goods.category.detail

import com.dranebex.ui.ui.chat.KusChatActivity
import com.dranebex.ui.ui.chat.KusChatTest.Chats
import com.google.gson.Gson
import com.renvovia.android.infrastructure.component.biz.cs.CsEntranceView
import com.renvovia.business.body.list.FilterListBody
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CategoryDetailTest {

    @Test
    fun theCategorysGoodsShowAndTheChosenSortOrdersThem() {
        val detail = AppStarter.open("goods/category_list_new_activity?front_category_id_first=11") as CategoryDetailActivity
        val clothing = listOf("Linen Summer Dress", "Striped Cotton Shirt", "High-Waist Denim Jeans", "Knit Cardigan")
        assertEquals(clothing, AppStarter.texts(detail).filter { it in clothing })

        // Price high to low chosen on the filter bar's Sort, handed on as the bar's sheet does on confirm.
        val sort = Gson().fromJson(Gson().toJson(detail.viewModel.filterList!!.first { it.uniqueType == 0 }), FilterListBody::class.java)
        sort.optionList!!.forEach { it.isChecked = it.name == "Price: high to low" }
        detail.binding.ubcFilterBar.onFilterListBodyUpdatedListener!!.invoke(sort)
        AppStarter.follow(detail)
        assertEquals(listOf("High-Waist Denim Jeans", "Knit Cardigan", "Linen Summer Dress", "Striped Cotton Shirt"),
            AppStarter.texts(detail).filter { it in clothing })

        // The page opened again, once the start's remote config has come: its customer-service
        // button opens the chat that the config's routing names.
        val again = AppStarter.route(detail, "goods/category_list_new_activity?front_category_id_first=11")
        val button = again.window.decorView.touchables.filterIsInstance<CsEntranceView>().single()
        button.performClick()
        val chat = AppStarter.follow(again)
        assertTrue(chat is KusChatActivity)
        Chats.waitFor(chat, "Hi! How can we help you today?")
    }
}
