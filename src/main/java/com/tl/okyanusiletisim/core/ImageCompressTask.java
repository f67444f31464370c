/*
 * Shrinks an image file into a smaller JPEG in the app's cache on whatever thread calls run, then
 * reports back on the main thread. run passes each stored path through getCompressed, which uses
 * decodeImageFromFiles to decode a downsampled bitmap and writes it as a uniquely named file. The
 * collected files, or the first exception caught, are posted to the listener through a Handler
 * bound to the main looper.
 */
package com.tl.okyanusiletisim.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tl.okyanusiletisim.core.utils.IImageCompressTaskListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class ImageCompressTask implements Runnable{
    /**
     * Holds exactly one path, added by the constructor; run loops over it so the listener always
     * receives a list.
     */
    private List<String> originalPaths = new ArrayList<>();
    /**
     * Bound to the main looper so listener callbacks run on the UI thread no matter which thread
     * executes run.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private IImageCompressTaskListener mIImageCompressTaskListener;
    private Context mContext;
    /**
     * Filled by run and handed to onComplete as the same list object; running the task twice
     * appends to it again.
     */
    private List<File> result = new ArrayList<>();

    public ImageCompressTask(Context context, String originalImagePath,
                             IImageCompressTaskListener iImageCompressTaskListener) {
        originalPaths.add(originalImagePath);
        mContext = context;
        mIImageCompressTaskListener = iImageCompressTaskListener;
    }
    @Override
    public void run() {
        try {
            for (String originalPath : originalPaths) {
                File image = getCompressed(mContext, originalPath);
                result.add(image);
            }
            mHandler.post(() -> {
                if (mIImageCompressTaskListener != null) {
                    mIImageCompressTaskListener.onComplete(result);
                }
            });
        } catch (final IOException | RuntimeException e) {
            // A failure stops the remaining paths; files already written stay in the cache
            // directory but are not reported to the listener.
            mHandler.post(() -> {
                if (mIImageCompressTaskListener != null) {
                    mIImageCompressTaskListener.onError(e);
                }
            });
        }
    }

    public static File getCompressed(Context context, String imagePath) throws IOException {
        Objects.requireNonNull(context, "Context must be not null.");
        File mFile;
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {//缓存获取失败
            cacheDir = context.getCacheDir();
        }

        // All output goes into one ImageCompressor subfolder of whichever cache directory was
        // chosen above.
        String outputDirPath = cacheDir.getAbsolutePath() +
                "/ImageCompressor";

        File fileDir = new File(outputDirPath);
        if (!fileDir.exists()) {
            // If the folder cannot be created, the FileOutputStream below throws an IOException,
            // which run passes to onError.
            fileDir.mkdirs();
        }
        // If the file cannot be decoded, bitmap is null and compress throws a
        // NullPointerException, which run reports as a RuntimeException.
        Bitmap bitmap = decodeImageFromFiles(imagePath, 300, 300);
        // A random UUID name keeps repeated compressions of the same source from overwriting one
        // another.
        mFile = new File(fileDir, UUID.randomUUID() + ".jpg");

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 80 into memory first, then writes the bytes to the file in a
        // single call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        FileOutputStream fos = new FileOutputStream(mFile);
        fos.write(stream.toByteArray());
        fos.flush();
        fos.close();
        return mFile;
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes pixels with a
     * power-of-two sample size. Example with 300x300: a 4000x3000 source doubles to 2, 4 and 8,
     * then stops because 4000/8/2 = 250 is below 300, giving a 500x375 bitmap.
     */
    public static Bitmap decodeImageFromFiles(String imagePath , int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int inSampleSize = 1;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Double the sample size while the halved image still covers the requested size
        while ((options.outWidth / inSampleSize / 2) >= width
                && (options.outHeight / inSampleSize / 2) >= height) {
            inSampleSize *= 2;
        }
        // A fresh Options object leaves inJustDecodeBounds false, so this pass returns real
        // pixels.
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(imagePath, decodeOptions);
    }
}
