/*
 * Single-method callback that receives one message string.
 */
package com.renvovia.business.util;

public interface MessageCallback {
    void onMessage(String message);
}
