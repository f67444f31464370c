// Stand-in for OpenCV's org.opencv.android.JavaCamera2View (Android SDK 4.9). The camera is a device, so the
// frame source here is a stand-in: once the view is started (enabled, camera permission granted, attached),
// it reads the image file named by the system property "camera.frame" (read again for every frame) and
// delivers it as RGBA and grey camera frames about every 100 ms to the CvCameraViewListener2.
package org.opencv.android;

import android.content.Context;
import android.util.AttributeSet;

import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class JavaCamera2View extends CameraBridgeViewBase {
    private volatile Thread worker;

    public JavaCamera2View(Context context, int cameraId) {
        super(context, cameraId);
    }

    public JavaCamera2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        surfaceChanged(getHolder(), 0, getWidth(), getHeight()); // no display surface to wait for
    }

    private static Mat read() {
        String path = System.getProperty("camera.frame");
        Mat bgr = path == null ? new Mat() : Imgcodecs.imread(path);
        return bgr.empty() ? null : bgr;
    }

    @Override
    protected boolean connectCamera(int width, int height) {
        Mat first = read();
        if (first == null) return false;
        mFrameWidth = first.cols();
        mFrameHeight = first.rows();
        AllocateCache();
        Thread t = new Thread(() -> {
            while (worker == Thread.currentThread()) {
                Mat bgr = read();
                if (bgr != null && bgr.cols() == mFrameWidth && bgr.rows() == mFrameHeight) {
                    Mat rgba = new Mat(), gray = new Mat();
                    Imgproc.cvtColor(bgr, rgba, Imgproc.COLOR_BGR2RGBA);
                    Imgproc.cvtColor(bgr, gray, Imgproc.COLOR_BGR2GRAY);
                    deliverAndDrawFrame(new CvCameraViewFrame() {
                        @Override public Mat rgba() { return rgba; }
                        @Override public Mat gray() { return gray; }
                    });
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "camera-frames");
        t.setDaemon(true);
        worker = t;
        t.start();
        return true;
    }

    @Override
    protected void disconnectCamera() {
        Thread t = worker;
        worker = null;
        if (t != null && t != Thread.currentThread()) {
            t.interrupt();
            try {
                t.join();
            } catch (InterruptedException ignored) {
            }
        }
    }
}
