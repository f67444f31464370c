/*
 * Polls the preview bitmap on the main thread. onResume queues the scan runnable, which queues
 * itself again until decode returns text, and onPause removes it so nothing polls while paused.
 * decode copies the bitmap's ARGB pixels into a ZXing luminance source, binarizes it and runs the
 * QR reader.
 */
package com.tl.okyanusiletisim.qrcode

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import com.google.zxing.BinaryBitmap
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.tl.okyanusiletisim.base.BaseActivity
import com.tl.okyanusiletisim.databinding.ActivityQrScanBinding

/**
 * Reads a QR code from the camera preview; the text goes back as the "scanResult" extra.
 */
class QrScanActivity : BaseActivity<ActivityQrScanBinding>() {
    private val handler = Handler(Looper.getMainLooper())
    private val reader = QRCodeReader()

    // Looks at the current preview frame about every 300 ms until a code is read.
    private val scan = object : Runnable {
        override fun run() {
            // A null bitmap counts the same as an unreadable frame, so the loop tries again.
            val text = binding.viewFinder.bitmap?.let { decode(it) }
            if (text != null) {
                setResult(RESULT_OK, Intent().putExtra("scanResult", text))
                finish()
            } else handler.postDelayed(this, 300)
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater) = ActivityQrScanBinding.inflate(layoutInflater)

    override fun onResume() {
        super.onResume()
        // Each onResume queues one chain and onPause removes it, so at most one chain is pending
        // at a time.
        handler.postDelayed(scan, 300)
    }

    override fun onPause() {
        handler.removeCallbacks(scan)
        super.onPause()
    }

    private fun decode(bitmap: Bitmap): String? {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return try {
            reader.decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        } catch (ex: ReaderException) {
            null
        } finally {
            // reset runs after every attempt, whether decode returned text or threw.
            reader.reset()
        }
    }
}
