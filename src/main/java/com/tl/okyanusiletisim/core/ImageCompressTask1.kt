/*
 * Shrinks images into JPEG files in a cache subfolder, as a Runnable meant for a background
 * thread. The constructor stores one path and a listener. run() compresses each stored path
 * through getCompressed, then posts onComplete with the files, or onError with the IOException, to
 * the main thread. decodeImageFromFiles picks a power-of-two sample size that keeps both decoded
 * sides at or above 300 pixels where the source allows.
 */
package com.tl.okyanusiletisim.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper

import com.tl.okyanusiletisim.core.utils.IImageCompressTaskListener

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Objects
import java.util.UUID

class ImageCompressTask1 (context: Context, path: String, compressTaskListener: IImageCompressTaskListener?) : Runnable {


    /**
     * Bound to the main looper, so the listener callbacks run on the UI thread whichever thread
     * runs run().
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private var mIImageCompressTaskListener: IImageCompressTaskListener? = null
    private var mContext: Context
    /**
     * Filled by run() and handed whole to onComplete.
     */
    private val result: MutableList<File> = ArrayList()
    private var originalPaths: MutableList<String> = ArrayList()



    // parse input and set listener
    init {
        mContext = context
        mIImageCompressTaskListener = compressTaskListener
        originalPaths.add(path)
    }

    companion object {
        /**
         *  For only in thread pool io
         */

        @Throws(IOException::class)
        fun getCompressed(context: Context?, path: String?): File {

            Objects.requireNonNull(context, "Context must be not null.")

            // The external cache is preferred. When it is unavailable (null), the internal
            // cacheDir is used.
            var compressDir: File? = context!!.getExternalCacheDir()
            if (compressDir == null) {
                compressDir = context.cacheDir
            }

            val outputDirPath = compressDir!!.getAbsolutePath() + "/" + "ImageCompressor"
            val outputDir = File(outputDirPath)
            if (!outputDir.exists()) {
                // The result of mkdirs is not checked. If the folder cannot be made, opening the
                // output file throws an IOException, which run() reports through onError.
                outputDir.mkdirs()
            }

            // A missing or undecodable file is reported as an IOException, which run() passes to onError.
            val bitmap: Bitmap =
                decodeImageFromFiles(
                    path,
                    300,
                    300
                ) ?: throw IOException("Görsel okunamadı: $path")

            // A random UUID name keeps repeated compressions of the same source from overwriting
            // each other.
            val outputFile = File(outputDir, UUID.randomUUID().toString() + ".jpg")
            val bos = ByteArrayOutputStream()
            // Quality 80. The whole JPEG is built in memory before it is written to the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)
            val fos = FileOutputStream(outputFile)
            fos.write(bos.toByteArray())
            fos.flush()
            fos.close()
            return outputFile
        }


        /**
         * decode from files
         */
        fun decodeImageFromFiles(
            path: String?,
            width: Int,
            height: Int
        ): Bitmap? {
            /*
        compute factor by size and decode bitmap.
         */
            val decodeOptions = BitmapFactory.Options()
            var sampleSize = 1
            // This first pass reads only the image size into outWidth and outHeight, without
            // allocating pixels.
            decodeOptions.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, decodeOptions)
            // Worked example: a 4000x3000 image with a 300x300 target. The loop doubles the sample
            // size to 2, 4, then 8, and stops because 4000/8/2 = 250 is below 300. Decoding at 8
            // gives 500x375. If the size cannot be read, the condition fails at once and the
            // sample size stays 1.
            while (decodeOptions.outWidth / sampleSize / 2 >= width && decodeOptions.outHeight / sampleSize / 2 >= height) {
                sampleSize *= 2
            }
            val outOptions = BitmapFactory.Options()
            outOptions.inSampleSize = sampleSize
            return BitmapFactory.decodeFile(path, outOptions)
        }

    }


    /**
     * The first IOException stops the loop, and only onError is posted, so files already
     * compressed are not reported.
     */
    override fun run() {

        try {
            for (originalPath:String in originalPaths) {
                val compressed = getCompressed(mContext, originalPath)
                result.add(compressed)
            }

            mHandler.post {
                mIImageCompressTaskListener?.onComplete(result)
            }

        } catch (e: IOException) {
            // exception handler
            mHandler.post {
                mIImageCompressTaskListener?.onError(e)
            }
        }

    }

}
