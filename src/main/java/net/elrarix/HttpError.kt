package net.elrarix

import okhttp3.Response

/**
 * 服务器返回了错误信息
 */
data class HttpError(val response: Response) : ApiError()
