// Parts of b0_2.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of b0_2.kt where it stood.

// from line 420:
        @JvmStatic
        fun g(name: String?, version: String?): Task {
            val component = AfComponent(name, version)
            val builder = Task.builderFor(AfComponent::class.java)
            builder.kind = 1
            builder.factory = ComponentAction(component)
            return builder.build()
        }

        @JvmStatic
        fun i(
            appUtils: String?,
            cacheTarget: MultiCallback?,
        ): Task {
            val builder = Task.builderFor(AfComponent::class.java)
            builder.kind = 1
            builder.addDependency(TaskDependency.forClass(Context::class.java))
            builder.factory = StorageFunction(1, appUtils, cacheTarget)
            return builder.build()
        }

