/*
 * Wraps one KusMessageTemplate under a JSON "template" key, with a generated Moshi adapter.
 */
package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class KusMessageTemplateMeta(val template: KusMessageTemplate)
