package net.elrarix

/**
 * 请求失败的原因：服务器返回错误（HttpError）或网络异常（NetworkError）
 */
sealed class ApiError
