package com.renvovia.user.login.brand.type

/**
 * How an account signs in or is bound; [value] is the type the server sends and expects.
 */
enum class LoginBindType(val value: String) {
    NO("no"),
    RENVOVIA("renvovia"),
    EMAIL("email"),
    PHONE("phone"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    CPF("cpf"),
}
