/*
 * Opens the category list screen by its route and checks that the three top categories show. It
 * then taps one and checks which screen comes to the front and what address that screen was handed
 * in its intent.
 */
package com.renvovia.category

import com.renvovia.business.widget.webview.CommonWebContainerActivity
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
class CategoryListTest {

    @Test
    fun theCategoryTreeShowsAndATapOpensTheCategory() {
        val list = AppStarter.open("feature_goods/category_list_activity")
        assertTrue(AppStarter.texts(list).containsAll(listOf("Clothing", "Shoes", "Accessories")))

        // With the remote config's native category switch off (nothing serves it), the category
        // opens as the web page that the redirect interceptor names.
        val shoes = GoodsScreens.tap(list, "Shoes")
        assertEquals(CommonWebContainerActivity::class.java, shoes.javaClass)
        // The extras are printed as one string and searched for the category path, so the check
        // doesn't depend on which extra key carries the address; the same string is the failure
        // message.
        assertTrue(shoes.intent.extras.toString(), shoes.intent.extras.toString().contains("/category/12"))
    }
}
