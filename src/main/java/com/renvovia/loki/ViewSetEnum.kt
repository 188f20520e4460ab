/*
 * Maps each view type name to a fully qualified component class name, kept as a plain string, and
 * converts between a type name, its position in declaration order and that class string. Several
 * names share one class, for example banner, image and custom_banner all point at CommonBanner, so
 * a class string does not lead back to a single name. Indices are enum ordinals, which makes the
 * order of entries part of the contract: an integer from getTypeIndex only means something against
 * the same entry order.
 */
package com.renvovia.loki

/**
 * clazz is private, so getTypeClazz is the only way the shown code reads it.
 */
enum class ViewSetEnum(private val clazz: String) {
    /**
     * First entry, ordinal 0. Entries are numbered by position, so inserting, removing or
     * reordering any entry shifts the index of every entry after it and changes what a stored
     * index resolves to.
     */
    activity_group("com.renvovia.components.cart.CartActivityGroup"),
    batch_clean("com.renvovia.components.cart.CartBatchClean"),
    no_data("com.renvovia.components.cart.CartNoData"),
    no_data_v2("com.renvovia.components.cart.CartNoDataV2"),
    rich_text("com.renvovia.components.cart.CartRichText"),
    checkout("com.renvovia.components.cart.CheckoutBar"),
    price_detail("com.renvovia.components.cart.PricesDetailBar"),
    /**
     * price_detail and price_details differ by one letter but point to different classes,
     * PricesDetailBar and PricesFloatView.
     */
    price_details("com.renvovia.components.cart.PricesFloatView"),
    apply_price("com.renvovia.components.common.ActionMenuBar"),
    common_2d("com.renvovia.components.common.Common2DView"),
    banner("com.renvovia.components.common.CommonBanner"),
    /**
     * image and custom_banner reuse banner's CommonBanner class, yet keep their own ordinals, 11
     * and 12.
     */
    image("com.renvovia.components.common.CommonBanner"),
    custom_banner("com.renvovia.components.common.CommonBanner"),
    button("com.renvovia.components.common.CommonButton"),
    dialog("com.renvovia.components.common.CommonDialog"),
    /**
     * dialog, dialog_container, confirm_dialog and limiting_dialog, ordinals 14 to 17, all map to
     * CommonDialog.
     */
    dialog_container("com.renvovia.components.common.CommonDialog"),
    confirm_dialog("com.renvovia.components.common.CommonDialog"),
    limiting_dialog("com.renvovia.components.common.CommonDialog"),
    common_goods("com.renvovia.components.common.CommonGoodsItem"),
    preview_goods(
        "com.renvovia.components.common.CommonGoodsItem"
    ),
    common_n("com.renvovia.components.common.CommonNView"),
    pop("com.renvovia.components.common.CommonPop"),
    dialog_site_select("com.renvovia.components.common.CommonSwitchCountryPopupView"),
    order_list_item_dialog_site_select("com.renvovia.components.common.CommonSwitchCountryPopupView"),
    tags("com.renvovia.components.common.CommonTags"),
    title("com.renvovia.components.common.CommonTitle"),
    common("com.renvovia.components.common.CommonView"),
    view_more("com.renvovia.components.common.CommonViewMore"),
    count_down("com.renvovia.components.common.CountDownFlash"),
    policy("com.renvovia.components.common.Policy"),
    separator("com.renvovia.components.common.Separator"),
    empty_space("com.renvovia.components.common.Space"),
    order_detail_button(
        "com.renvovia.components.order.details.BottomButtonBar"
    ),
    content_bar("com.renvovia.components.order.details.ContentBar"),
    goods_buttons("com.renvovia.components.order.details.GoodsButtons"),
    order_detail_goods(
        "com.renvovia.components.order.details.GoodsCard"
    ),
    goods("com.renvovia.components.order.details.GoodsCard"),
    order_detail_invoice_button(
        "com.renvovia.components.order.details.InvoiceBar"
    ),
    note("com.renvovia.components.order.details.KeyValueActionBar"),
    notice("com.renvovia.components.order.details.NoticeBar"),
    order_pay_ticket(
        "com.renvovia.components.order.details.OrderPaymentTicketCard"
    ),
    order_detail_delivery_address(
        "com.renvovia.components.order.details.OrderProfileCard"
    ),
    order_detail_title(
        "com.renvovia.components.order.details.OrderStatusCard"
    ),
    order_package_select(
        "com.renvovia.components.order.details.PackageSelectCard"
    ),
    order_pay_channel(
        "com.renvovia.components.order.details.PaymentMethodBar"
    ),
    price("com.renvovia.components.order.details.PriceBar"),
    push_notice("com.renvovia.components.order.details.PushNoticeBar"),
    order_list_empty("com.renvovia.components.order.list.OrderListEmpty"),
    renvovia_list_footer(
        "com.renvovia.components.order.list.OrderListFooter"
    ),
    order_list_item("com.renvovia.components.order.list.OrderListItem"),
    order_list_item_amount(
        "com.renvovia.components.order.list.OrderListItemAmount"
    ),
    order_list_item_buttons(
        "com.renvovia.components.order.list.OrderListItemButtons"
    ),
    order_list_item_digest(
        "com.renvovia.components.order.list.OrderListItemDigest"
    ),
    order_list_item_image(
        "com.renvovia.components.order.list.OrderListItemImage"
    ),
    order_list_item_space(
        "com.renvovia.components.order.list.OrderListItemSpace"
    ),
    order_list_item_title(
        "com.renvovia.components.order.list.OrderListItemTitle"
    ),
    order_list_pagination(
        "com.renvovia.components.order.list.OrderListPagination"
    ),
    order_list_status_tag(
        "com.renvovia.components.order.list.OrderListStateTag"
    ),
    preview_init_address(
        "com.renvovia.components.order.preview.OrderPreviewAddAddressCard"
    ),
    preview_button(
        "com.renvovia.components.order.preview.OrderPreviewButton"
    ),
    /**
     * cashier_button shares OrderPreviewButton with preview_button; their ordinals are 60 and 59.
     */
    cashier_button(
        "com.renvovia.components.order.preview.OrderPreviewButton"
    ),
    dialog_goods_container(
        "com.renvovia.components.order.preview.OrderPreviewDialogGoodsContainer"
    ),
    preview_express_info(
        "com.renvovia.components.order.preview.OrderPreviewExpressInfoCard"
    ),
    goods_image(
        "com.renvovia.components.order.preview.OrderPreviewGoodsListCard"
    ),
    more_upi(
        "com.renvovia.components.order.preview.OrderPreviewMoreUpiIArea"
    ),
    otp("com.renvovia.components.order.preview.OrderPreviewOtp"),
    pay_apply_title(
        "com.renvovia.components.order.preview.OrderPreviewPayApplyTitle"
    ),
    payment_option(
        "com.renvovia.components.order.preview.OrderPreviewPaymentOption"
    ),
    payment_upi_sub_options(
        "com.renvovia.components.order.preview.OrderPreviewPaymentSubOption"
    ),
    preview_address(
        "com.renvovia.components.order.preview.OrderPreviewProfileCard"
    ),
    redemption("com.renvovia.components.order.preview.OrderPreviewRedemptionCard"),
    shipping_method(
        "com.renvovia.components.order.preview.OrderPreviewShippingMethod"
    ),
    switch_option(
        "com.renvovia.components.order.preview.OrderPreviewSwitchOption"
    ),
    vpa("com.renvovia.components.order.preview.OrderPreviewVpaInputArea"),
    vpa_v2("com.renvovia.components.order.preview.OrderPreviewVpaV2InputArea"),
    /**
     * Last of 76 entries, ordinal 75; the semicolon ends the entry list before the methods.
     */
    point_option("com.renvovia.components.order.preview.PointsDeductionCard");

    /**
     * Every entry has this method, but the result ignores the receiver: values() builds a fresh
     * array in declaration order and indexes it. Example: getTypeClazz(10) returns banner's
     * CommonBanner string. A type below 0 or above 75 throws ArrayIndexOutOfBoundsException.
     */
    fun getTypeClazz(type: Int): String {
        return values()[type].clazz
    }

    /**
     * valueOf needs the exact, case-sensitive entry name and throws IllegalArgumentException for
     * any other string. Example: "banner" gives 10, and getTypeClazz(getTypeIndex(x)) returns the
     * class string of any valid name x.
     */
    fun getTypeIndex(type: String): Int {
        return valueOf(type).ordinal
    }
}
