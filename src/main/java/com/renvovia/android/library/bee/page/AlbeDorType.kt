package com.renvovia.android.library.bee.page

/** Which page a tracked view reports to; DEFAULT is the page shown now. */
enum class AlbeDorType {
    DEFAULT
}
