/*
 * Callback that receives the PageRefreshable whose image was updated.
 */
package app.imageload;

public interface ImageUpdateCallback {
    void onImageUpdate(PageRefreshable refreshable);
}
