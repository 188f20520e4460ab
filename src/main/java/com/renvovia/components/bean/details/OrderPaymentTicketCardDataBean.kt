/*
 * Models an order payment ticket card as plain data classes; the outer bean nests one page-text
 * bean and a list of pay guide beans.
 */
package com.renvovia.components.bean.details

import com.renvovia.components.bean.common.ActionBean
import com.renvovia.components.bean.common.CountdownTimeBean
import com.renvovia.loki.lopt.component.DomBlock

/**
 * Every property except actions may be null, so readers must handle each missing block; actions
 * itself is never null but may be empty.
 */
data class OrderPaymentTicketCardDataBean(
	val paymentType: DomBlock?,
	val payTicket: DomBlock?,
	val payCode: DomBlock?,
	val codeType: DomBlock?,
	val showAmount: DomBlock?,
	val showIofInfo: DomBlock?,
	val pageText: PageTextBean?,
	val confirmPayGuide: List<ConfirmPayGuideBean>?,
	val actions: List<ActionBean>,
) {
	/**
	 * Mixes DomBlock texts with CountdownTimeBean values for the left time, bottom description and
	 * due dates, all nullable.
	 */
	data class PageTextBean(
		val noticeDesc: DomBlock?,
		val leftTime: CountdownTimeBean?,
		val leftTimeFormat: DomBlock?,
		val mainTitle: DomBlock?,
		val mainDesc: DomBlock?,
		val bottomDesc: DomBlock?,
		val bottomDescTime: CountdownTimeBean?,
		val dueDate: CountdownTimeBean?,
		val dueDateText: DomBlock?,
		val dueDateTail: DomBlock?,
		val dueDateTailTime: CountdownTimeBean?,
		val viewScanCodeNotice: DomBlock?,
		val codeScanTitle: DomBlock?,
		val codeScanDesc: DomBlock?,
		val amountHeader: DomBlock?,
		val dueDateHeader: DomBlock?,
	)

	data class ConfirmPayGuideBean(
		val title: DomBlock?,
		val content: DomBlock?,
	)
}
