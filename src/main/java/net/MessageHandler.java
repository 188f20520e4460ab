/*
 * Single-method callback that handles an untyped payload object.
 */
package net;

public interface MessageHandler {
    void handle(Object payload);
}
