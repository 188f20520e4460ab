/*
 * Immutable holder for an order's profile card: receiver, phone, address blocks, action maps and a
 * change-address entry.
 */
package com.renvovia.components.bean.details

import com.renvovia.loki.lopt.component.DomBlock

data class OrderProfileCardDataBean(
    val receiverName: DomBlock,
    val phonePrefix: DomBlock,
    val phone: DomBlock,
    val address: DomBlock,
    val anotherAddress: DomBlock,
    val actions: List<Map<String, DomBlock>>,
    val changeAddress: ChangeAddressBean
) {

    /**
     * Unlike the card's other blocks, both parts may be null.
     */
    data class ChangeAddressBean(val icon: DomBlock?, val content: DomBlock?)
}
