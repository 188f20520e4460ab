/*
 * Callback that receives one value of type T through apply and returns nothing.
 */
package app.callback2;

public interface ValueAction<T> {
   void apply(T value);
}
