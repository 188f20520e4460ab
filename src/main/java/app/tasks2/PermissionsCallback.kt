/*
 * Sorts the permission entries of a Graph API response into the caller's granted, declined and
 * expired sets by their status. permissionsCallSucceeded is set once a data array exists, even if
 * it is empty or no entry is usable.
 */
package app.tasks2

import java.util.HashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import com.facebook.internal.Utility as DensityUtils
import com.facebook.GraphResponse

class PermissionsCallback(
    private val permissionsCallSucceeded: AtomicBoolean,
    private val permissions: HashSet<String>,
    private val declinedPermissions: HashSet<String>,
    private val expiredPermissions: HashSet<String>
) : ResultCallback {
    override fun onResult(response: GraphResponse) {
        val json = response.jsonObject
        if (json != null) {
            val data = json.optJSONArray("data")
            if (data != null) {
                permissionsCallSucceeded.set(true)
                val count = data.length()
                if (count > 0) {
                    var i = 0
                    // i is incremented first so continue still advances; entries that aren't
                    // objects or lack a name or status are skipped.
                    do {
                        i++
                        val permission = data.optJSONObject(i - 1) ?: continue
                        val permissionName = permission.optString("permission")
                        val permissionValue = permission.optString("status")
                        if (DensityUtils.isNullOrEmpty(permissionName) || DensityUtils.isNullOrEmpty(permissionValue)) continue
                        // US-locale lowercasing makes the match case-insensitive, so "Granted"
                        // counts; other statuses add nothing.
                        when (val status = permissionValue.lowercase(Locale.US)) {
                            "granted" -> permissions.add(permissionName)
                            "declined" -> declinedPermissions.add(permissionName)
                            "expired" -> expiredPermissions.add(permissionName)
                            else -> "Unexpected status: $status"
                        }
                    } while (i < count)
                }
            }
        }
    }
}
