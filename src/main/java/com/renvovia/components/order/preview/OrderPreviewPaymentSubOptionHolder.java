/*
 * Holds one OrderPreviewPaymentSubOption in a final field set by the constructor, so it can be
 * passed wherever an OrderPreviewPaymentMarker is expected.
 */
package com.renvovia.components.order.preview;

public final class OrderPreviewPaymentSubOptionHolder implements OrderPreviewPaymentMarker {
    public final OrderPreviewPaymentSubOption option;

    public OrderPreviewPaymentSubOptionHolder(OrderPreviewPaymentSubOption option) {
        this.option = option;
    }
}
