/*
 * Opens an action list page for activity 99, which the backend data does not hold, and checks the
 * error view's layout. It then adds activity 99 to the backend's activities and presses Try again.
 * The added entry is removed in finally, so the shared data is restored whatever the click does.
 */
package com.renvovia.android.infrastructure.component.ui.loading

import android.view.View
import com.google.gson.JsonParser
import com.renvovia.start.AppStarter
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The state views as a list page shows them (goods/action_list_activity): an activity the backend doesn't know shows
 * the error view, its text and image apart above Try again; once the activity is there, Try again loads it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StateViewTest {

    @Test
    fun theErrorViewsTryAgainReloadsThePage() {
        val page = AppStarter.open("goods/action_list_activity?activity_id=99")
        val retry = page.findViewById<View>(com.renvovia.android.infrastructure.component.ui.R.id.tv_try_click)
        val text = page.findViewById<View>(com.renvovia.android.infrastructure.component.ui.R.id.tv_error_text)
        val image = page.findViewById<View>(com.renvovia.android.infrastructure.component.ui.R.id.iv_error_image)
        // The vertical order must be image, then text, then button, with edges at most touching,
        // and the image must have been laid out with a height.
        assertTrue("image, text and button apart", retry.isShown && image.bottom <= text.top && text.bottom <= retry.top && image.height > 0)

        val activities = ShopTestApplication.backend.data().getAsJsonArray("activities")
        // Once the page reloads, one of these goods is expected to show as Leather Ankle Boots.
        val added = JsonParser.parseString("""{"activityId": "99", "title": "Shoe Week", "goodsIds": [1004, 1005]}""")
        activities.add(added)
        try {
            retry.performClick()
            AppStarter.follow(page)
        } finally {
            activities.remove(added)
        }
        val texts = AppStarter.texts(page)
        // retry is the reference taken before the reload, so !retry.isShown checks that this same
        // button is now hidden.
        assertTrue(texts.toString(), "Leather Ankle Boots" in texts && !retry.isShown)
    }
}
