package app.tasks2;

/**
 * Has a single method, so a lambda can implement it.
 */
public interface ResultCallback {
    void onResult(CallbackResult result);
}
