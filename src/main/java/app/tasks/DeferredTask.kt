/*
 * Runnable that carries one of two deferred jobs, picked by which public constructor built it: a
 * permission request for an activity, or one countdown refresh of a dialog button. Both
 * constructors pass their arguments to the private one, which keeps them in untyped slots that
 * run() casts back according to kind.
 */
package app.tasks

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import com.hjq.permissions.PermissionFragment
import com.renvovia.components.bean.common.ActionBean
import com.renvovia.components.common.CommonDialogButtonAdapter
import com.renvovia.components.databinding.LokiItemCommonDialogBinding
import java.util.ArrayList
import permission.PermissionRequester

/**
 * Slots are read by position: kind 0 keeps requester, activity and both permission lists, kind 1
 * keeps adapter, action, drawable and item binding, and index holds the code or count.
 */
class DeferredTask private constructor(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
    private val items: Any?,
    private val binding: Any?,
    private val index: Int
) : Runnable {
    constructor(requester: PermissionRequester, activity: Activity, permissions: ArrayList<*>, allPermissions: ArrayList<*>, code: Int) : this(0, requester, activity, permissions, allPermissions, code)
    constructor(adapter: CommonDialogButtonAdapter, action: ActionBean, drawable: GradientDrawable, count: Int, itemBinding: LokiItemCommonDialogBinding) : this(1, adapter, action, drawable, itemBinding, count)

    override fun run() {
        when (kind) {
            0 -> {
                val requester = target as PermissionRequester
                val activity = payload as Activity
                val permissions = items as ArrayList<*>
                val allPermissions = binding as ArrayList<*>
                val multiTask = MultiTask(requester, allPermissions, index, permissions)
                val fragment = PagingCursor(0)
                PermissionFragment.a(activity, permissions, fragment, multiTask)
            }
            else -> {
                val adapter = target as CommonDialogButtonAdapter
                val action = payload as ActionBean
                val drawable = items as GradientDrawable
                val itemBinding = binding as LokiItemCommonDialogBinding
                // Passes the count reduced by one, so a task built with count 5 updates the button
                // with 4.
                adapter.updateCountdownButton(action, drawable, index - 1, itemBinding, false)
            }
        }
    }
}
