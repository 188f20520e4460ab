package app.common.state

import com.renvovia.common.net.model.ErrorData

/**
 * 数据请求失败，数据展示
 *
 * @property errType 错误类型
 * @property errMessage 错误描述信息内容
 * @property errorData 错误数据体
 * @property retryButton 是否展示按钮，默认展示
 * @property extraCode 扩展错误码
 */
data class ErrInfo(
    val errType: Int,
    val errMessage: String?,
    val errorData: ErrorData? = null,
    val retryButton: Boolean = true,
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var extraCode: Int?= null
}
