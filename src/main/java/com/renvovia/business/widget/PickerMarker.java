/*
 * Declares an empty interface, so implementing it adds no behaviour.
 */
package com.renvovia.business.widget;

public interface PickerMarker {
}
