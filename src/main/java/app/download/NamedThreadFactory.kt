/*
 * Names each new thread according to kind. Kind 0 wraps the runnable in g_2 and names the thread
 * from the r_2 source's c plus a per-call increment of its b. Any other kind uses the source, cast
 * to String, as the name.
 */
package app.download

import com.google.firebase.messaging.r_2
import com.lxj.xpopup.util.g_2

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(val source: Any?, val kind: Int) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        return when (kind) {
            // download workers, numbered per downloader directory
            0 -> {
                val manager = source as r_2
                Thread(
                    g_2(1, runnable),
                    "http-downloader-${manager.c}-${(manager.b as AtomicInteger).andIncrement}"
                )
            }
            else -> Thread(runnable, source as String)
        }
    }
}
