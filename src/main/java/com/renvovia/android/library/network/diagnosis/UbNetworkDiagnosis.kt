package com.renvovia.android.library.network.diagnosis

import android.content.Context
import android.os.Build
import android.webkit.WebSettings

// Function to generate User-Agent dynamically
fun getUserAgent(context: Context): String {
    // getDefaultUserAgent may throw, so any exception falls back to a built string.
    return try {
        WebSettings.getDefaultUserAgent(context)
    } catch (e: Exception) {
        // Fallback User-Agent
        "UbNetwork/1.0 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }
}

/**
 * Parses Server-Timing header value.
 * Format: "metric-name;dur=123.45, metric2;dur=67.89"
 */
fun parseServerTiming(headerValue: String?): Map<String, String>? {
    if (headerValue.isNullOrBlank()) return null
    return try {
        headerValue.split(",").mapNotNull { entry ->
            val parts = entry.trim().split(";")
            val metricName = parts.firstOrNull()?.trim()
            val durationPart = parts.drop(1).firstOrNull { it.trim().startsWith("dur=") }
            // Duration stays text and must parse as a number, so "db;dur=53, x;dur=-" yields
            // {db=53}.
            val duration = durationPart?.removePrefix("dur=")?.trim()?.takeIf { it.isNotEmpty() && it != "-" && it.toDoubleOrNull() != null }
            if (metricName != null && metricName.isNotEmpty() && duration != null) {
                metricName to duration
            } else null
        }.toMap().takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        null
    }
}
