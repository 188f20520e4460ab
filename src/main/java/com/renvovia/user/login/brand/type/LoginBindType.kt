package com.renvovia.user.login.brand.type

/**
 * How an account signs in or is bound; [value] is the account type the server sends and expects.
 */
enum class LoginBindType(val value: Int) {
    NO(0),
    EMAIL(1),
    PHONE(2),
    CPF(3),
    GOOGLE(10),
    FACEBOOK(20),
    RENVOVIA(30),
}
