package callback;

/**
 * Receives the value a page's JavaScript handler returns to a native callHandler call.
 */
public interface BridgeCallback {
    void onResult(Object result);
}
