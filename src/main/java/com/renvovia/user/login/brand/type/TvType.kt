package com.renvovia.user.login.brand.type

/**
 * What a login input field holds; [value] goes into tracking and requests.
 */
enum class TvType(val value: Int) {
    EMAIL(0),
    PHONE(1),
    OTP(2),
    CPF(3),
    PASSWORD(4),
}
