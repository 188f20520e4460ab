// Stand-in for the camera, a device that the host (Robolectric) doesn't have: in place of CameraX's
// preview and image analysis, it shows the picture of an image file that it is given as every frame
// it "sees", and hands each frame, while analysis is on, to the analyser that the screen sets, as
// ZXingLite's CameraScan would. A decoded result goes to the screen's OnScanResultCallback on the
// main thread (analysis stops first when auto-stop is on); a frame with no code is followed by the
// next one. No file: a camera that sees nothing, so no frames.
package cameraframes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.view.PreviewView;

import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;
import com.king.camera.scan.config.CameraConfig;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

public class ImageFileCameraScan<T> extends CameraScan<T> {
    private static final long FRAME_INTERVAL_MS = 200;

    private final PreviewView previewView;
    private final File image;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Analyzer<T> analyzer;
    private volatile boolean analyze = true;
    private volatile boolean autoStopAnalyze = true;
    private volatile OnScanResultCallback<T> callback;
    private volatile Thread frames;

    public ImageFileCameraScan(PreviewView previewView, File image) {
        this.previewView = previewView;
        this.image = image;
    }

    @Override
    public void startCamera() {
        if (frames != null || image == null || !image.isFile()) return;
        Bitmap picture;
        try {
            byte[] bytes = Files.readAllBytes(image.toPath());
            picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            picture = null;
        }
        if (picture == null) return;
        Bitmap frame = picture;
        previewView.setBackground(new android.graphics.drawable.BitmapDrawable(previewView.getResources(), picture));
        Thread thread = new Thread(() -> run(frame), "Camera-Frames");
        frames = thread;
        thread.start();
    }

    private void run(Bitmap picture) {
        while (frames == Thread.currentThread()) {
            Analyzer<T> current = analyzer;
            if (analyze && current != null) {
                Frame frame = new Frame(picture);
                current.analyze(frame, new Analyzer.OnAnalyzeListener<T>() {
                    @Override
                    public void onSuccess(@NonNull AnalyzeResult<T> result) {
                        main.post(() -> deliver(result));
                    }

                    @Override
                    public void onFailure(Exception e) {
                        OnScanResultCallback<T> listener = callback;
                        if (listener != null) main.post(listener::onScanResultFailure);
                    }
                });
                frame.close();
            }
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void deliver(AnalyzeResult<T> result) {
        OnScanResultCallback<T> listener = callback;
        if (!analyze || listener == null) return;
        if (autoStopAnalyze) analyze = false;
        listener.onScanResultCallback(result);
    }

    @Override
    public void stopCamera() {
        // This only drops the frame thread, which ends on its next loop. Nothing is unbound here,
        // unlike the library, which unbinds the CameraX use cases.
        frames = null;
    }

    @Override
    public void release() {
        stopCamera();
    }

    @Override
    public Camera getCamera() {
        // Always null here, as no device is bound. The library returns the Camera that CameraX
        // bound.
        return null;
    }

    @Override
    public CameraScan<T> setCameraConfig(CameraConfig config) {
        // The config is ignored here. The library uses it to pick the camera and build the use
        // cases.
        return this;
    }

    @Override
    public CameraScan<T> setAnalyzeImage(boolean analyze) {
        this.analyze = analyze;
        return this;
    }

    @Override
    public CameraScan<T> setAutoStopAnalyze(boolean autoStopAnalyze) {
        this.autoStopAnalyze = autoStopAnalyze;
        return this;
    }

    @Override
    public CameraScan<T> setAnalyzer(Analyzer<T> analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    @Override
    public CameraScan<T> setVibrate(boolean vibrate) {
        // Ignored, like setPlayBeep below, so a result brings no vibration or beep here, unlike
        // the library.
        return this;
    }

    @Override
    public CameraScan<T> setPlayBeep(boolean playBeep) {
        return this;
    }

    @Override
    public CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public CameraScan<T> bindFlashlightView(View flashlightView) {
        // This hides the view and keeps no reference to it. The library keeps the view and shows
        // or hides it as its light sensor reports dark or bright.
        if (flashlightView != null) flashlightView.setVisibility(View.INVISIBLE);
        return this;
    }

    @Override
    public CameraScan<T> setDarkLightLux(float lux) {
        // Ignored, like setBrightLightLux below, as no light sensor is read here.
        return this;
    }

    @Override
    public CameraScan<T> setBrightLightLux(float lux) {
        return this;
    }

    /**
     * Every zoom and torch call below does nothing here, and both queries give false. The library
     * acts on the bound camera.
     */
    @Override
    public void zoomIn() {
    }

    @Override
    public void zoomOut() {
    }

    @Override
    public void zoomTo(float ratio) {
    }

    @Override
    public void lineZoomIn() {
    }

    @Override
    public void lineZoomOut() {
    }

    @Override
    public void lineZoomTo(float linearZoom) {
    }

    @Override
    public void enableTorch(boolean torch) {
    }

    @Override
    public boolean isTorchEnabled() {
        return false;
    }

    @Override
    public boolean hasFlashUnit() {
        return false;
    }

    /** One YUV_420_888 frame of the picture: its luminance, with neutral colour planes. */
    private static final class Frame implements ImageProxy {
        private final int width;
        private final int height;
        private final PlaneProxy[] planes;
        private final long timestamp = System.nanoTime();
        private Rect crop;

        Frame(Bitmap picture) {
            width = picture.getWidth();
            height = picture.getHeight();
            int[] pixels = new int[width * height];
            picture.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] luma = new byte[width * height];
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                luma[i] = (byte) ((Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000);
            }
            int chromaWidth = (width + 1) / 2;
            byte[] chroma = new byte[chromaWidth * ((height + 1) / 2)];
            java.util.Arrays.fill(chroma, (byte) 128);
            planes = new PlaneProxy[]{plane(luma, width), plane(chroma, chromaWidth), plane(chroma.clone(), chromaWidth)};
            crop = new Rect(0, 0, width, height);
        }

        private static PlaneProxy plane(byte[] bytes, int rowStride) {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            return new PlaneProxy() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @NonNull
                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            };
        }

        /**
         * Does nothing, as the frame holds no camera buffer. A CameraX frame releases its image
         * here.
         */
        @Override
        public void close() {
        }

        @NonNull
        @Override
        public Rect getCropRect() {
            return crop;
        }

        @Override
        public void setCropRect(Rect rect) {
            crop = rect == null ? new Rect(0, 0, width, height) : rect;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @NonNull
        @Override
        public PlaneProxy[] getPlanes() {
            return planes;
        }

        @NonNull
        @Override
        public ImageInfo getImageInfo() {
            return new ImageInfo() {
                @NonNull
                @Override
                public TagBundle getTagBundle() {
                    return TagBundle.emptyBundle();
                }

                @Override
                public long getTimestamp() {
                    return timestamp;
                }

                @Override
                public int getRotationDegrees() {
                    return 0;
                }

                @NonNull
                @Override
                public Matrix getSensorToBufferTransformMatrix() {
                    return new Matrix();
                }

                @Override
                public void populateExifData(@NonNull ExifData.Builder exifBuilder) {
                }
            };
        }

        @Override
        public Image getImage() {
            return null;
        }
    }
}
