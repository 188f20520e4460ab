package com.renvovia.business.bean

import com.google.gson.annotations.SerializedName

/**
 *@Desc:短链结果
 */
data class ShareShortenResult(@SerializedName("short_url") val shortUrl: String?)
