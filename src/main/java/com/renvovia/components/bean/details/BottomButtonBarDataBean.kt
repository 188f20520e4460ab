/*
 * Models a bottom button bar as a nullable list of actions, and every field at each level is
 * nullable.
 */
package com.renvovia.components.bean.details

import com.renvovia.components.bean.common.CountdownTimeBean
import com.renvovia.loki.lopt.component.DomBlock

data class BottomButtonBarDataBean(
    val actions: List<Action>?,
) {

    data class Action(
        val title: DomBlock?,
        val key: DomBlock?,
        val tip: Tip?,
    ) {
        /**
         * A tip pairs a countdown time with a closable DomBlock.
         */
        data class Tip(
            val leftTime: CountdownTimeBean?,
            val closable: DomBlock?,
        )
    }
}
