/*
 * Forwards each AppCompatDelegate call, unchanged, to the one delegate given at construction. The
 * proxy keeps no state besides that reference and adds no checks, defaults or reordering.
 * Lifecycle calls such as onCreate, onStart, onStop and onDestroy reach the wrapped delegate in
 * exactly the order the activity makes them, and every return value comes straight from it.
 */
package androidx.appcompat.app

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.AttributeSet
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar

/**
 * The delegate the app's activities hand out: every call goes to the AppCompat delegate it wraps,
 * so any number of proxies over one activity's delegate act as that delegate.
 */
class AppCompatDelegateProxy(private val delegate: AppCompatDelegate) : AppCompatDelegate() {

    /**
     * Kotlin property syntax on the wrapped delegate calls its getter, here getSupportActionBar(),
     * so a null action bar passes through as null.
     */
    override fun getSupportActionBar(): ActionBar? = delegate.supportActionBar

    override fun setSupportActionBar(toolbar: Toolbar?) = delegate.setSupportActionBar(toolbar)

    override fun getMenuInflater(): MenuInflater = delegate.menuInflater

    override fun onCreate(savedInstanceState: Bundle?) = delegate.onCreate(savedInstanceState)

    override fun onPostCreate(savedInstanceState: Bundle?) = delegate.onPostCreate(savedInstanceState)

    override fun onConfigurationChanged(newConfig: Configuration?) = delegate.onConfigurationChanged(newConfig)

    override fun onStart() = delegate.onStart()

    override fun onStop() = delegate.onStop()

    override fun onPostResume() = delegate.onPostResume()

    override fun setTheme(themeResId: Int) = delegate.setTheme(themeResId)

    /**
     * T is inferred at the call site and passed on to the wrapped delegate's generic findViewById,
     * which does the typed lookup; a missing id comes back as null.
     */
    override fun <T : View?> findViewById(id: Int): T? = delegate.findViewById(id)

    override fun setContentView(v: View?) = delegate.setContentView(v)

    override fun setContentView(resId: Int) = delegate.setContentView(resId)

    override fun setContentView(v: View?, lp: ViewGroup.LayoutParams?) = delegate.setContentView(v, lp)

    override fun addContentView(v: View?, lp: ViewGroup.LayoutParams?) = delegate.addContentView(v, lp)

    /**
     * The suppression covers forwarding to the deprecated attachBaseContext; attachBaseContext2
     * below is the form that returns a context.
     */
    @Suppress("DEPRECATION")
    override fun attachBaseContext(context: Context) = delegate.attachBaseContext(context)

    /**
     * The caller receives whatever context the wrapped delegate builds from the one passed in,
     * without any change.
     */
    override fun attachBaseContext2(context: Context): Context = delegate.attachBaseContext2(context)

    override fun setTitle(title: CharSequence?) = delegate.setTitle(title)

    override fun invalidateOptionsMenu() = delegate.invalidateOptionsMenu()

    override fun onDestroy() = delegate.onDestroy()

    override fun getDrawerToggleDelegate(): ActionBarDrawerToggle.Delegate? = delegate.drawerToggleDelegate

    override fun requestWindowFeature(featureId: Int): Boolean = delegate.requestWindowFeature(featureId)

    override fun hasWindowFeature(featureId: Int): Boolean = delegate.hasWindowFeature(featureId)

    override fun startSupportActionMode(callback: ActionMode.Callback): ActionMode? = delegate.startSupportActionMode(callback)

    override fun installViewFactory() = delegate.installViewFactory()

    /**
     * Inflation requests go to the wrapped delegate, and a null from it is returned as is.
     */
    override fun createView(parent: View?, name: String?, context: Context, attrs: AttributeSet): View? =
        delegate.createView(parent, name, context, attrs)

    override fun setHandleNativeActionModesEnabled(enabled: Boolean) = delegate.setHandleNativeActionModesEnabled(enabled)

    override fun isHandleNativeActionModesEnabled(): Boolean = delegate.isHandleNativeActionModesEnabled

    override fun onSaveInstanceState(outState: Bundle) = delegate.onSaveInstanceState(outState)

    override fun applyDayNight(): Boolean = delegate.applyDayNight()

    override fun setOnBackInvokedDispatcher(dispatcher: OnBackInvokedDispatcher?) = delegate.setOnBackInvokedDispatcher(dispatcher)

    override fun getContextForDelegate(): Context? = delegate.contextForDelegate

    /**
     * Setting and reading both use the same wrapped delegate, so getLocalNightMode reports its
     * value, whether the mode was set through this proxy or directly on that delegate.
     */
    override fun setLocalNightMode(mode: Int) = delegate.setLocalNightMode(mode)

    override fun getLocalNightMode(): Int = delegate.localNightMode
}
