package app.tasks

/**
 * The outcome of a runtime permission request.
 */
interface PermissionCallback {
    /**
     * [permissions] were granted; [allGranted] is true when every requested one was.
     */
    fun onGranted(permissions: ArrayList<String>, allGranted: Boolean)

    /**
     * [permissions] were refused; [doNotAskAgain] is true when the user asked not to be asked again.
     */
    fun onDenied(permissions: ArrayList<String>, doNotAskAgain: Boolean)
}
