package permission

import app.tasks.PermissionCallback

/**
 * A [PermissionCallback] for screens that only act on grants; a refusal leaves them as they are.
 */
interface OnPermissionCallback : PermissionCallback {
    override fun onDenied(permissions: ArrayList<String>, doNotAskAgain: Boolean) {
    }
}
