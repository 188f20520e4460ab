/*
 * Inflater factory that builds tags starting with "com.renvovia" by reflection and passes every
 * other tag to the activity's delegate. It caches each class's (Context, AttributeSet) constructor
 * by tag name. Any TextView it yields has its text and hint reference ids re-read through the
 * view's own resources. A null return lets LayoutInflater fall back to its own creation.
 */
package app.resources

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvovia.common.base.AbstractBaseActivity
import java.lang.reflect.Constructor

class CustomViewFactory(private val activity: AbstractBaseActivity) : LayoutInflater.Factory2 {

    companion object {
        private val constructorSignature = arrayOf(Context::class.java, AttributeSet::class.java)
        /**
         * Lives in the companion, so all factories in the process share it, keyed by the fully
         * qualified tag name.
         */
        private val constructorCache = HashMap<String, Any>()
    }

    /**
     * Always null, so only the parent-aware overload below creates views.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return null
    }

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {

        val view = try {
            if (name.startsWith("com.renvovia")) {
                var constructor = constructorCache[name]
                try {
                    // A class that fails to load or lacks the two-argument constructor is never
                    // cached, so the lookup is retried on every inflation of that tag.
                    if (constructor == null) {
                        val clazz = Class.forName(name, false, context.classLoader)
                            .asSubclass(View::class.java)
                        constructor = clazz.getConstructor(*constructorSignature)
                        constructor.isAccessible = true
                        constructorCache[name] = constructor
                    }
                    (constructor as Constructor<*>).newInstance(context, attrs) as View?

                } catch (t: Throwable) {
                    null
                }
            } else {
                activity.delegate.createView(parent, name, context, attrs)
            }
        } catch (t: Throwable) {
            null
        }

        // Resolve text and hint resource ids through the view's own resources
        if (view is TextView) {
            var a: TypedArray = view.context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
            // The default -1 comes back when the attribute is missing or holds a literal string,
            // so only resource references are resolved again.
            var result = a.getResourceId(0, -1)
            if (result != -1) {
                view.text = view.resources.getText(result)
            }
            // The array must be recycled before `a` is reassigned, or the first one is never
            // returned.
            a.recycle()

            a = view.context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
            result = a.getResourceId(0, -1)
            if (result != -1) {
                view.hint = view.resources.getText(result)
            }
            a.recycle()
        }

        return view
    }
}
