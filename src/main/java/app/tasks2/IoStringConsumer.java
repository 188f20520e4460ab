/*
 * Callback that takes a query and its result and may throw IOException.
 */
package app.tasks2;

import java.io.IOException;

public interface IoStringConsumer {
    void accept(String query, String result) throws IOException;
}
