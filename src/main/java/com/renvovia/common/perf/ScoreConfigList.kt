/*
 * Maps a float reading to a score through integer thresholds kept sorted ascending.
 */
package com.renvovia.common.perf

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import kotlin.math.ceil

@Keep
@JsonAdapter(ScoreConfigListDeserializer::class)
data class ScoreConfigList(
    val list: List<ScoreConfig>,
) {
    private val sortedList: List<ScoreConfig> = // 运行时指定排序
        list.sortedWith(compareBy { it.condition })

    fun getScore(condition: Float): Int { // 采用大于等于逻辑向上取整
        // An empty list yields 0.
        return this.sortedList.takeIf { it.isNotEmpty() }?.let {
            // Rounds up, then takes the first condition at or above it: 3.2 becomes 4, so with
            // conditions 2, 4 and 8 it picks the score for 4; anything above 8 falls back to the
            // lowest entry.
            this.sortedList.firstOrNull { it.condition >= ceil(condition).toInt() }?.score
                ?: this.sortedList.first().score
        } ?: 0
    }
}
