/*
 * Holds a nullable time value and IP string, either possibly absent.
 */
package com.renvovia.business.body.common

data class PreloadingRespBody(
    val time:Long?,
    val ip:String?,

){

}
