// Parts of AndroidUtils.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of AndroidUtils.kt where it stood.

// from line 105:
    }

    @JvmStatic
    fun getAppProcessInfos(context: Context): ArrayList<ProcessDetails> {
        val uid = context.applicationInfo.uid
        val processName = context.applicationInfo.processName
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing service or a null process list gives an empty result. Only processes under
        // this app's uid are kept, and the last flag marks the one named like the application's
        // process.
        return (manager?.runningAppProcesses ?: emptyList())
            .filterNotNull()
            .filter { it.uid == uid }
            .mapTo(ArrayList()) { ProcessDetails(it.processName, it.pid, it.importance, it.processName == processName) }
