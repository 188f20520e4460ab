package g7

import java.util.concurrent.CopyOnWriteArrayList

/** One server rule: its name, the keys it matches and the value it expects. */
data class ConfigEntry(val name: String, val keyRules: List<String>, val valueRule: String) {

    companion object {
        private val entries = CopyOnWriteArrayList<ConfigEntry>()

        /** Every rule parsed so far; callers clear it before loading a new set. */
        @JvmStatic
        fun getEntries(): MutableList<ConfigEntry> = entries
    }
}
