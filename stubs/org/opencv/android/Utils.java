// Stand-in for OpenCV's org.opencv.android.Utils (Android SDK 4.9): the Mat <-> Bitmap copies in plain Java
// (RGBA, RGB or grey 8-bit Mats, ARGB_8888 bitmaps), so they run wherever the core natives are loaded.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        matToBitmap(mat, bitmap, false);
    }

    /**
     * premultiplyAlpha is ignored here, and so is unPremultiplyAlpha in bitmapToMat. OpenCV uses
     * these flags to premultiply or un-premultiply the colour channels by alpha.
     */
    public static void matToBitmap(Mat mat, Bitmap bitmap, boolean premultiplyAlpha) {
        int w = mat.cols(), h = mat.rows(), ch = mat.channels();
        if (bitmap.getWidth() != w || bitmap.getHeight() != h || mat.depth() != CvType.CV_8U)
            throw new IllegalArgumentException("Mat " + mat + " does not fit bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
        byte[] px = new byte[w * h * ch];
        mat.get(0, 0, px);
        int[] argb = new int[w * h];
        for (int i = 0; i < argb.length; i++) {
            int o = i * ch;
            int r = px[o] & 255, g = ch >= 3 ? px[o + 1] & 255 : r, b = ch >= 3 ? px[o + 2] & 255 : r, a = ch == 4 ? px[o + 3] & 255 : 255;
            argb[i] = a << 24 | r << 16 | g << 8 | b;
        }
        bitmap.setPixels(argb, 0, w, 0, 0, w, h);
    }

    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        bitmapToMat(bitmap, mat, false);
    }

    public static void bitmapToMat(Bitmap bitmap, Mat mat, boolean unPremultiplyAlpha) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] px = new byte[w * h * 4];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            px[i * 4] = (byte) (c >> 16); px[i * 4 + 1] = (byte) (c >> 8); px[i * 4 + 2] = (byte) c; px[i * 4 + 3] = (byte) (c >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, px);
    }
}
