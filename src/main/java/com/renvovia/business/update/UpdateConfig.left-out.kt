// Parts of UpdateConfig.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of UpdateConfig.kt where it stood.

// from line 62:
            c_2.a
        }
        val appUpdateManager = factory.a.zza() as b_2
        val managerImpl = appUpdateManager as e_2
        val packageName = managerImpl.c.packageName
        val service = managerImpl.a
        val connection = service.a
        val task: Task<a_2>
        // With no connection the task fails with InstallException(-9), and the failure listener
        // turns that into openStore.
        if (connection == null) {
            val logger = l_2.e
            // Level 6 is Log.ERROR.
            if (Log.isLoggable("PlayCore", 6)) {
                o_2.g(logger.a, "onError(%d)", -9)
            }
            task = Tasks.forException(InstallException(-9))
        } else {
            l_2.e.f("requestUpdateInfo(%s)", packageName)
            val source = TaskCompletionSource<a_2>()
            val request = h_2(service, source, packageName, source)
            val postedRequest = h_2(connection, source, source, request, 2)
            connection.a().post(postedRequest)
            task = source.task
        }

        task.addOnSuccessListener(TaskListener<a_2> { appUpdateInfo: a_2 ->
            if (appUpdateInfo.b == 11) {
                (appUpdateManager as e_2).a()
            }
            // Falls through to openStore when a is not 2 or when the false options give no intent.
            if (appUpdateInfo.a == 2) {
                // 0 or 1 or 2 is 3, so this passes. A value missing bit 1 or bit 2 would throw.
                checkRequiredOptions(0 or 1 or 2)
                if (appUpdateInfo.a(n_2(false)) != null) {
