/*
 * Opens the home, switches to the me tab and checks its recommendations list. Scrolling to the end
 * loads the next page until the catalogue runs out, and a pull to refresh starts over from the
 * first page, after which paging works again. scrollToEnd moves the list to its last item and lets
 * the app finish the load that this starts.
 */
package com.renvovia.android.libray.paging

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.R
import com.renvovia.me.BrandMeFragment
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
class RecommendPagingTest {

    @Test
    fun theMePagesRecommendationsPageOnAndAPullStartsThemOver() {
        val home = AppStarter.open("app_common/home_activity")
        // The confirm button is tapped only if the home shows it.
        home.findViewById<View>(R.id.btn_confirm)?.performClick()
        home.findViewById<View>(R.id.ll_me).performClick()
        AppStarter.follow(home)
        // Gets the me tab's fragment through the activity's fragment manager.
        val me = (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BrandMeFragment>().first()
        val shown = me.recommendedAdapter!!.data
        val list = me.requireView().findViewById<RecyclerView>(com.renvovia.me.R.id.recyclerView)
        fun scrollToEnd() {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            AppStarter.follow(home)
        }
        // The title and the catalogue's first six goods; the next page brings the other two, and
        // a third finds none left.
        assertEquals(7, shown.size)
        scrollToEnd()
        assertEquals(9, shown.size)
        assertTrue(AppStarter.texts(home).toString(), AppStarter.texts(home).containsAll(listOf("Silver Hoop Earrings", "Knit Cardigan")))
        scrollToEnd()
        // A third page adds nothing.
        assertEquals(9, shown.size)

        // autoRefresh starts the pull's refresh from code.
        me.binding.srlLayout.autoRefresh()
        AppStarter.follow(home)
        // The list is back to the title and the first six goods.
        assertEquals(7, me.recommendedAdapter!!.data.size)
        scrollToEnd()
        // The second page loads again after the refresh, so paging was reset.
        assertEquals(9, me.recommendedAdapter!!.data.size)
    }
}
