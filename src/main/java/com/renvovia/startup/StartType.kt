package com.renvovia.startup

/**
 * How the process was started: by the launcher activity, or in the background (another process,
 * or no activity in the app task).
 */
enum class StartType {
    TYPE_ACTIVITY,
    TYPE_BACKGROUND
}
