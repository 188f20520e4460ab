package com.renvovia.business.body.login

//注册预检请求体
data class RegisterCheckRequestBody(
    val userName: String?,
    val code: String?,//验证码
    val type: Int?,
    val cpf: String?,
    val contactEmail: String?,
    val bizTraceId: String?,
    val phonePrefix: String? = null,//默认为null
)
