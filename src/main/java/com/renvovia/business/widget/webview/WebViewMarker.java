/*
 * Declares an empty interface, so implementing it adds no methods or behaviour.
 */
package com.renvovia.business.widget.webview;

public interface WebViewMarker {
}
