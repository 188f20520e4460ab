package com.renvovia.business.body.user

/**
 * The guide a personalization update comes from; value is sent as PersonalizationUpdateRequest.scene.
 */
enum class Scene(val value: Int) {
    MARKETING_NOTIFICATION_GUIDE(1)
}
