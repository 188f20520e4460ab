package com.renvovia.business.body.details

import java.io.Serializable

/**
 * One button of a server dialog: its label and the route it opens.
 */
data class DialogButton(
    val name: String?,
    val link: String?
) : Serializable
