package net.elrarix

import java.io.IOException

/**
 * 请求因为各种异常失败
 */
data class NetworkError(val exception: IOException) : ApiError()
