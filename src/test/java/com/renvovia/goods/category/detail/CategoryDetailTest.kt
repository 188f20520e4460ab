package com.renvovia.goods.category.detail

import android.view.View
import android.view.ViewGroup
import com.kustomer.ui.ui.chat.KusChatActivity
import com.kustomer.ui.ui.chat.KusChatTest.Chats
import com.renvovia.android.infrastructure.component.biz.cs.CsEntranceView
import com.renvovia.cart.loki.Views
import com.renvovia.goods.GoodsScreens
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
        // Each card shows its price, and beside a discount the price before it.
        assertTrue(AppStarter.texts(detail).toString(), AppStarter.texts(detail).containsAll(listOf("£29.90", "£39.90", "£24.50")))

        // Price high to low chosen in the sheet that the filter bar's Sort opens, its options on the screen.
        GoodsScreens.tap(detail, "Sort")
        val option = GoodsScreens.view(detail, "Price: high to low")
        assertTrue(Views.bounds(option).bottom <= detail.window.decorView.height)
        GoodsScreens.tap(detail, "Price: high to low")
        assertEquals(listOf("High-Waist Denim Jeans", "Knit Cardigan", "Linen Summer Dress", "Striped Cotton Shirt"),
            AppStarter.texts(detail).filter { it in clothing })

        // The page opened again, once the start's remote config has come: its customer-service
        // button opens the chat that the config's routing names.
        val again = AppStarter.route(detail, "goods/category_list_new_activity?front_category_id_first=11")
        val button = again.window.decorView.touchables.filterIsInstance<CsEntranceView>().single()
        // The toolbar's icons (customer service, bag, search, filter) all show on the narrow screen.
        val toolbar = (again as CategoryDetailActivity).binding.toolBar
        assertTrue((shown(toolbar) + button + toolbar.rightIcon).all { it.isShown && Views.bounds(it).right <= again.window.decorView.width })
        // The back icon shows, and the filter icon is drawn inside its box, clear of the screen's edge.
        assertTrue(toolbar.leftIcon.isShown && toolbar.leftIcon.drawable != null)
        assertTrue(Views.bounds(toolbar.rightIcon).right - toolbar.rightIcon.paddingRight < again.window.decorView.width)
        button.performClick()
        val chat = AppStarter.follow(again)
        assertTrue(chat is KusChatActivity)
        Chats.waitFor(chat, "Hi! How can we help you today?")
    }

    private fun shown(view: View): List<View> =
        if (!view.isShown) emptyList()
        else if (view is ViewGroup && view.childCount > 0) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else listOf(view)
}
