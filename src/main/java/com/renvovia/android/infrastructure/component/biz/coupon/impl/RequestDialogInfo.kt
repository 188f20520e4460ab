/*
 * Fetches the popup info for the instance's scene and chooses how to present it: as an
 * auto-receive popup, a normal popup or the floating image. isRequesting is set around the whole
 * call, and every outcome that shows no popup ends in onPopupClosed.
 */
package com.renvovia.android.infrastructure.component.biz.coupon.impl

import com.renvovia.business.body.dialog.GetDialogInfoRequestBody
import app.coupon.CouponStateManager

/**
 * 执行网络请求，获取优惠券弹窗信息，并决定后续的展示策略（悬浮球或弹窗）。
 *
 * @param forceAddTime 为 `true` 时，请求体的第二个参数始终为 `true`。
 * @param autoReceive
 *   是否自动领取标记
 * - 为 `true` 时，如果服务端返回的弹窗ID与 `autoReceiveId` 一致，直接以自动领取方式展示弹窗。
 * @param autoReceiveId 待自动领取的优惠券 Pop ID。
 */
internal suspend fun UbcCouponInstanceImpl.requestDialogInfo(
    forceAddTime: Boolean,
    autoReceive: Boolean,
    autoReceiveId: String?,
) {
    isRequesting = true

    // The second request field is true when the request is forced or when the scene is not yet
    // enabled. Once a response with data arrives, enabled is set, so later calls send false unless
    // they are forced.
    runCatching {
        // 场景尚未激活时，强制添加 autoRequestTime
        couponModelLazy.value.getDialogInfo(
            GetDialogInfoRequestBody(
                scene.position,
                forceAddTime || !CouponStateManager.sceneStates[scene]!!.enabled
            )
        )
    }.onSuccess { base ->

        val dialogInfo = base.data

        // This is computed before the null check. With no data, isAutoShow is true only if
        // autoReceive is set and autoReceiveId is null.
        val isAutoShow = autoReceive && autoReceiveId == dialogInfo?.popResourceId
        if (dialogInfo == null) {
            onPopupClosed(isAutoShow)
            return@onSuccess
        }

        CouponStateManager.sceneStates[scene]!!.enabled = true

        this.dialogInfo = dialogInfo

        when {

            isAutoShow -> {
                // 自动领取的弹窗ID与返回一致，直接以自动领取方式展示弹窗
                showCouponPopup(
                    body = dialogInfo,
                    autoReceive = true
                )
            }

            // 当前场景未被标记 pressed，且 pop 为 true，弹出弹窗
            !CouponStateManager.sceneStates[scene]!!.pressed && dialogInfo.pop -> {

                showCouponPopup(
                    body = dialogInfo,
                    autoReceive = false
                )
            }

            // 其余场景，展示悬浮球，不自动弹窗
            else -> {
                showFloatImage(
                    body = dialogInfo
                )
                onPopupClosed(false)
            }
        }
    }.onFailure {

        onPopupClosed(autoReceive)
    }

    // This also runs after the empty-data case, because return@onSuccess leaves only the lambda.
    isRequesting = false
}
