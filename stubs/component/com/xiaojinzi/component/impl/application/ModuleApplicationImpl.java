/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * Base of the generated *ModuleAppGeneratedDefault classes, one per module; RouterCenter
 * initialises them at start-up, highest priority first.
 */
package com.xiaojinzi.component.impl.application;

public abstract class ModuleApplicationImpl {

    public abstract String getHost();

    public void initList() {
    }

    public int getPriority() {
        return 0;
    }
}
