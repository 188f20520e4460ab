package com.renvovia.android.infrastructure.component.biz.cs

import androidx.annotation.Keep

/**
 * 客服入口业务
 */
class UbcCsManager {

    /**
     * Chat entrance config. A business gets an entrance only when its bizName is listed in
     * aichat_entry_list.
     */
    @Keep
    data class ChatConfig(
        val aichat_entry_list: List<CsEntranceConfig>?,
        val need_trans_biz_name_entry: List<String>?
    )

    @Keep
    data class CsEntranceConfig(
        val bizName: String,
        val needLogin: Boolean,
        val url: String?
    )

    /**
     * The chat entrance's looks from the remote config (chat_entrance): its icon, and the one shown
     * on the screenshot entrance.
     */
    @Keep
    data class CsEntranceInfo(
        val icon: String?,
        val screenshot: CsEntranceInfo?
    )
}
