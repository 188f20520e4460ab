package timeutil

import java.util.Locale

/**
 * Remaining seconds as "HH:mm:ss"; from one day up, the days lead with their unit, e.g.
 * "2 days 03:04:05" (dayUnit for one day, daysUnit for more).
 */
fun formatCountdown(seconds: Int, dayUnit: String?, daysUnit: String?): String {
    val s = seconds.coerceAtLeast(0)
    val days = s / 86400
    val clock = String.format(Locale.US, "%02d:%02d:%02d", s / 3600 % 24, s / 60 % 60, s % 60)
    if (days == 0) return clock
    val unit = (if (days == 1) dayUnit else daysUnit).orEmpty()
    return "$days $unit $clock".replace("  ", " ")
}
