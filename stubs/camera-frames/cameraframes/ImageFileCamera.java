// Stand-in for the camera, a device that the host (Robolectric) doesn't have, as CameraX's provider
// and photo capture give it to the image search's capture screen: the provider binds the screen's
// use cases to no device (it has one lens, the back one), and a photo taken is the picture of the
// image file that the camera is given, saved where the screen asks (a file, or the media store
// through the resolver), then reported to the screen's callback on its executor.
package cameraframes;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.LifecycleCameraProviderImpl;
import androidx.camera.lifecycle.ProcessCameraProvider;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.concurrent.Executor;

public final class ImageFileCamera {
    private static ProcessCameraProvider provider;

    private ImageFileCamera() {
    }

    /** CameraX's provider, made on no device (its constructor is private: CameraX makes it once configured). */
    public static synchronized ProcessCameraProvider provider() {
        if (provider == null) {
            try {
                Constructor<ProcessCameraProvider> constructor =
                        ProcessCameraProvider.class.getDeclaredConstructor(LifecycleCameraProviderImpl.class);
                constructor.setAccessible(true);
                provider = constructor.newInstance(new LifecycleCameraProviderImpl());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return provider;
    }

    /** The lenses there are: the back one. */
    public static boolean hasCamera(CameraSelector selector) {
        return selector == CameraSelector.DEFAULT_BACK_CAMERA;
    }

    /** Takes a photo: the image file's picture, saved where the options say; no file, an error. */
    public static void takePicture(File image, ImageCapture.OutputFileOptions options, Executor executor,
                                   ImageCapture.OnImageSavedCallback callback) {
        try {
            if (image == null || !image.isFile()) throw new IOException("the camera sees nothing");
            byte[] bytes = Files.readAllBytes(image.toPath());
            File file = options.getFile();
            Uri uri;
            if (file != null) {
                Files.write(file.toPath(), bytes);
                uri = Uri.fromFile(file);
            } else {
                ContentResolver resolver = options.getContentResolver();
                uri = resolver.insert(options.getSaveCollection(), options.getContentValues());
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    out.write(bytes);
                }
            }
            Uri saved = uri;
            executor.execute(() -> callback.onImageSaved(new ImageCapture.OutputFileResults(saved)));
        } catch (IOException | RuntimeException e) {
            executor.execute(() -> callback.onError(new androidx.camera.core.ImageCaptureException(ImageCapture.ERROR_FILE_IO, e.getMessage(), e)));
        }
    }
}
