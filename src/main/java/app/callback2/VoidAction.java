/*
 * Callback with neither an argument nor a result, run by calling apply.
 */
package app.callback2;

public interface VoidAction {
   void apply();
}
