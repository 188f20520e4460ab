/*
 * Drives the help centre inside the chat screen under Robolectric. The chat is opened from the
 * customer service page, and the bottom navigation switches it to the knowledge base tab. The test
 * then walks a sub-category, an article page and the article search. Chats.waitFor and Chats.until
 * poll the screen between steps, so each assertion sees the state after the preceding taps have
 * been handled. The private click helper sends real touch events to the window rather than calling
 * performClick, so the tap goes through the views' own touch handling.
 */
package com.kustomer.ui.ui.kb

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.SearchView
import com.kustomer.ui.R
import com.kustomer.ui.ui.chat.KusChatTest.Chats
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renvovia.start.ShadowBackgroundSleepClock
import com.renvovia.start.ShadowDrawableInflater
import com.renvovia.start.ShopTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopTestApplication::class, shadows = [ShadowDrawableInflater::class, ShadowBackgroundSleepClock::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KusKbTest {

    @Test
    fun theHelpCentreShowsItsCategoriesArticlesAndSearch() {
        val chat = Chats.openFromCustomerServicePage()
        chat.findViewById<BottomNavigationView>(R.id.kus_bottom_navigation_view).selectedItemId = R.id.kus_kb_navigation
        Chats.waitFor(chat, "Orders and delivery")
        Chats.waitFor(chat, "Where is my order?")

        // A sub-category lists its articles; an article opens its page.
        click(chat, "Returns and refunds")
        Chats.waitFor(chat, "When do I get my refund?")
        click(chat, "When do I get my refund?")
        // The article's page reaches the WebView asynchronously, so the test waits until the
        // shadow records a loaded URL before comparing it with the backend's base URL plus the
        // article path.
        Chats.until(chat) { shadowOf(chat.findViewById<WebView>(R.id.articleWebview)).lastLoadedUrl != null }
        assertEquals(ShopTestApplication.backend.baseUrl() + "chat/articles/art-refund",
            shadowOf(chat.findViewById<WebView>(R.id.articleWebview)).lastLoadedUrl)

        // The search finds the articles that name the term, and only those.
        chat.onBackPressedDispatcher.onBackPressed()
        // Two back presses, the first leaving the article page and the second the sub-category's
        // list, bring back the top list whose category is waited for next.
        chat.onBackPressedDispatcher.onBackPressed()
        Chats.waitFor(chat, "Orders and delivery")
        chat.findViewById<View>(R.id.searchBar).performClick()
        // The search view is looked up only after the search bar's click has put it in the window;
        // until then findViewById returns null.
        Chats.until(chat) { chat.findViewById<View>(R.id.searchArticlesView) != null }
        // Before a search, neither the no-network view's Retry nor the empty result shows.
        assertFalse(Chats.texts(chat).toString(), Chats.texts(chat).any { it == "Retry" || it == "No articles found" })
        // setQuery with submit set to true runs the search at once instead of only filling in the
        // field.
        chat.findViewById<SearchView>(R.id.searchArticlesView).setQuery("courier", true)
        Chats.waitFor(chat, "How do I return an item?")
        // Only articles naming the term may be listed, so the first category's article must be
        // gone.
        assertFalse(Chats.texts(chat).contains("Where is my order?"))
        // A search without a match says so.
        chat.findViewById<SearchView>(R.id.searchArticlesView).setQuery("zzqx", true)
        Chats.waitFor(chat, "No articles found")
        // The earlier match must disappear when the new query finds nothing.
        assertFalse(Chats.texts(chat).contains("How do I return an item?"))
    }

    /** A finger's tap on the text: down and up where it shows, through the window's views. */
    private fun click(screen: android.app.Activity, text: String) {
        // Depth-first walk from the given view for the first shown TextView whose text equals the
        // wanted string exactly; isShown skips copies that are hidden or on a screen behind.
        fun find(view: View): View? {
            if (view is android.widget.TextView && view.text.toString() == text && view.isShown) return view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        // !! fails the test with a NullPointerException when no shown view carries the text.
        val view = find(screen.window.decorView)!!
        // getLocationInWindow gives the view's top-left corner in the window coordinates that the
        // decor view's dispatchTouchEvent uses. Adding half the width and height aims at the
        // centre: a 200×48 view at (16, 300) is touched at (116, 324).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        // Down and up share one timestamp and a meta state of 0, so the pair reads as an instant
        // tap.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
    }
}
