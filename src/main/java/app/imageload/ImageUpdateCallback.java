package app.imageload;

/**
 * Receives the AppRequestBuilder each time an image update is signalled.
 */
public interface ImageUpdateCallback {
    void onImageUpdate(AppRequestBuilder refreshable);
}
