/*
 * Serializable record of an app id, a version and two string maps, encoded under a fixed serial
 * name.
 */
package app.vessel.serial

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.renvovia.vessel.bean.ProjectInterceptionBean")
data class ProjectInterceptionBean(
    val appId: Int,
    val pages: Map<String, String>,
    val rsmap: Map<String, String>,
    val version: String
)
