package com.renvovia.business.track.enum_

/**
 * The login-flow page a tracked action comes from.
 */
enum class SourcePageType {
    Login,
    Register,
    ThirdCompletion,
    RelatedAccountsLogin;

    companion object {
        @JvmField val LOGIN = Login
        @JvmField val REGISTER = Register
        @JvmField val THIRD_COMPLETION = ThirdCompletion
        @JvmField val RELATED_ACCOUNTS_LOGIN = RelatedAccountsLogin
    }
}
