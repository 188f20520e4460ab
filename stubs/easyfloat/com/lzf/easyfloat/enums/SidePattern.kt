// Stand-in for EasyFloat's SidePattern (com.lzf.easyfloat.enums, not served): which screen edge a
// float sticks to, while dragged (plain names) or once released (RESULT_ names).
package com.lzf.easyfloat.enums

enum class SidePattern {
    DEFAULT,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    AUTO_HORIZONTAL,
    AUTO_VERTICAL,
    RESULT_LEFT,
    RESULT_RIGHT,
    RESULT_TOP,
    RESULT_BOTTOM,
    RESULT_HORIZONTAL,
    RESULT_VERTICAL
}
