/*
 * Abstract Runnable that holds one boolean, fixed at construction, and leaves run() to its
 * subclasses.
 */
package com.renvovia.home.view;

public abstract class BooleanFlagRunnable implements Runnable {

    public final boolean flag;

    public BooleanFlagRunnable(boolean flag) {
        this.flag = flag;
    }
}
