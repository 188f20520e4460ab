// Stand-in for AndroidAutoSize's CancelAdapt (me.jessyan.autosize, not served): an activity that
// implements it keeps the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
