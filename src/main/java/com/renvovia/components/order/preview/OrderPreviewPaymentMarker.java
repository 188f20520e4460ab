/*
 * Empty interface; OrderPreviewPaymentSubOptionHolder implements it to carry a sub-option under
 * this type.
 */
package com.renvovia.components.order.preview;

public interface OrderPreviewPaymentMarker {
}
