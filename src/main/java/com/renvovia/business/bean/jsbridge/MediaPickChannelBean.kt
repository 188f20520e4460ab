/*
 * Records a tapped index together with optional text that may be null.
 */
package com.renvovia.business.bean.jsbridge

data class MediaPickChannelBean(
    val tapIndex : Int,
    val text : String?
)
