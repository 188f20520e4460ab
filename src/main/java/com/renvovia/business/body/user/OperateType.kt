package com.renvovia.business.body.user

/**
 * What the user did in a personalization guide; value is sent as
 * PersonalizationUpdateRequest.operateType.
 */
enum class OperateType(val value: Int) {
    UPDATE_STATUS(1),
    CLOSE_GUIDE(2)
}
