// Parts of MultiCallback.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of MultiCallback.kt where it stood.

// from line 20:
import components.ComponentKey
import components.InstanceFactory
import conversion.Converter
import dependencies.DependencyContainer
import entries.Entry
import entries.EntryPublisher
import entries.EntryRegistry
import listeners.ListenerEvent
import listeners.SourceItem
import logging.DebugLog
import logging.ItemHolder
import mapping.MappingFunction

// from line 66:
    /**
     * Kind 6 expects a String. Every other kind expects an ItemHolder.
     */
    override fun accept(obj: Any?) {
        when (kind) {
            6 -> {
                val value = obj as String
                DebugLog.logValue()
            }

            else -> {
                val holder = obj as ItemHolder
                val locale = Locale.US
                holder.getItems().size
                DebugLog.logSize()
            }
        }
    }

    override fun apply(lhs: Any?, rhs: Any?): Any {
        // The first argument becomes the result id and the second its value.
        return RemoteResult(lhs as String, rhs as RemoteValue)
    }

    override fun create(input: DependencyContainer): Any? {
        return when (kind) {
            1 -> {
                val set = input.getAll(ComponentKey.of(Entry::class.java))
                // Lazily creates the shared registry with double-checked locking.
                val registry = EntryRegistry.instance ?: synchronized(EntryRegistry::class.java) {
                    // The null check is repeated inside the lock, so two threads never both
                    // construct a registry.
                    EntryRegistry.instance ?: EntryRegistry(0).also { EntryRegistry.instance = it }
                }
                EntryPublisher(set, registry)
            }

            14 -> {
                ExecutorsRegistrar.a.get() as ScheduledExecutorService
            }

            15 -> {
                ExecutorsRegistrar.c.get() as ScheduledExecutorService
            }

            16 -> {
                ExecutorsRegistrar.b.get() as ScheduledExecutorService
            }

            17 -> {
                val backgroundExecutor = ExecutorsRegistrar.a
                // This returns the shared UiExecutor. The background executor read above is not
                // used.
                UiExecutor.INSTANCE
            }

            21 -> {
                FirebaseSessionsRegistrar.f(input)
            }

            22 -> {
                FirebaseSessionsRegistrar.e(input)
            }

            23 -> {
                FirebaseSessionsRegistrar.d(input)
            }

            24 -> {
                FirebaseSessionsRegistrar.c(input)
            }

            25 -> {
                FirebaseSessionsRegistrar.a(input)
            }

            else -> {
                // Every kind not listed above falls through to this branch.
                FirebaseSessionsRegistrar.b(input)
            }
        }
    }

    override fun invoke(obj: Any?) {
