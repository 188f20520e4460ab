/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * A step that a route runs before or after it starts its target.
 */
package com.xiaojinzi.component.support;

public interface Action {

    void run();
}
