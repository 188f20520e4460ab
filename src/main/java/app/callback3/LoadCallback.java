/*
 * Callback interface reporting a load's start, integer progress updates and completion.
 */
package app.callback3;

public interface LoadCallback {

    void onStart();

    void onProgress(int progress);

    void onComplete();
}
