// Stand-in for CameraX camera-view (androidx.camera.view.PreviewView). The camera is a device, so the
// frame source here is a stand-in: getBitmap() decodes the image file named by the system property
// "camera.frame" (read on every call) with BitmapFactory, and returns null when it is unset or unreadable.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.io.IOException;

public final class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The current camera frame, or null. */
    @Nullable
    public Bitmap getBitmap() {
        String path = System.getProperty("camera.frame");
        if (path == null) return null;
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
