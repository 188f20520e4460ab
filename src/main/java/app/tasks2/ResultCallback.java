/*
 * Callback that is handed a single GraphResponse as its result.
 */
package app.tasks2;

import com.facebook.GraphResponse;

public interface ResultCallback {
    void onResult(GraphResponse result);
}
