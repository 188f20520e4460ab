// Stand-in for EasyFloat's ShowPattern (com.lzf.easyfloat.enums, not served): whether a float shows
// only over the current activity or over the app while it is in the foreground.
package com.lzf.easyfloat.enums

enum class ShowPattern {
    CURRENT_ACTIVITY,
    FOREGROUND
}
