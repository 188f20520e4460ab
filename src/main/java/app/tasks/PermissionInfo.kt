package app.tasks

/**
 * One uses-permission entry of the manifest: its name and android:maxSdkVersion, which is
 * Int.MAX_VALUE when the entry sets none.
 */
class PermissionInfo(
    var name: String? = null,
    var maxSdkVersion: Int = Int.MAX_VALUE
)
