/*
 * Single-method callback that receives one text string.
 */
package com.renvovia.business.util;

public interface TextCallback {
    void onText(String text);
}
