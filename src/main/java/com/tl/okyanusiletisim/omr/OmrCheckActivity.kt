/*
 * Shows a live OpenCV camera preview and, at a throttled rate, hands each chosen frame to
 * OmrAnalyzer together with the student identifier taken from the launching intent. onCreate reads
 * the extra, caps the frame size, installs the frame listener and enables the view only once
 * OpenCV loads locally. onResume enables the view again if camera permission is held and requests
 * it otherwise. onPause and onDestroy disable it. lastAnalyzeTime is the state shared across
 * frames that limits how often analysis runs.
 */
package com.tl.okyanusiletisim.omr

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.tl.okyanusiletisim.R
import java.util.Collections
import java.util.Date
import org.opencv.android.CameraActivity
import org.opencv.android.CameraBridgeViewBase
import org.opencv.android.CameraBridgeViewBase.CvCameraViewFrame
import org.opencv.android.CameraBridgeViewBase.CvCameraViewListener2
import org.opencv.android.JavaCamera2View
import org.opencv.android.OpenCVLoader
import org.opencv.core.Mat

class OmrCheckActivity : CameraActivity() {
    companion object {
        const val TC_OGRENCI = "tc_ogrenci"
    }

    /**
     * Request code sent with the camera permission request.
     */
    private val REQUEST_CAMERA_PERMISSION = 1
    var tcOgrenci: String? = null
    /**
     * Recomputed on every read; it sets the analysis interval in onCameraFrame.
     */
    val coreCount: Int
        get() = Runtime.getRuntime().availableProcessors()
    var cameraBridgeViewBase: CameraBridgeViewBase? = null
    /**
     * Epoch milliseconds of the last analysed frame; starting at 0 means the first frame is always
     * analysed.
     */
    var lastAnalyzeTime: Long = 0

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_omr_check)
        tcOgrenci = intent.getStringExtra(TC_OGRENCI)
        // Without a student identifier the screen shows a message and closes.
        if (tcOgrenci == null) {
            Toast.makeText(this, "Öğrenci seçimi yapmalısınız.", Toast.LENGTH_SHORT).show()
            finish()
        }
        cameraBridgeViewBase = findViewById<JavaCamera2View>(R.id.jcv)
        cameraBridgeViewBase?.setMaxFrameSize(1490, 820)
        cameraBridgeViewBase?.setCvCameraViewListener(object : CvCameraViewListener2 {
            override fun onCameraViewStarted(width: Int, height: Int) {}
            override fun onCameraViewStopped() {}
            override fun onCameraFrame(inputFrame: CvCameraViewFrame?): Mat {
                if (inputFrame == null) return Mat()
                val mat = inputFrame.rgba()
                val grayMat = inputFrame.gray()
                // The interval is 500 divided by the core count using integer division, for
                // example 62 ms with 8 cores or 125 ms with 4, so devices with more cores analyse
                // more often.
                if (lastAnalyzeTime + (500 / coreCount) < Date().time) {
                    lastAnalyzeTime = Date().time
                    OmrAnalyzer.analyseMat(this@OmrCheckActivity, cameraBridgeViewBase, mat, grayMat, tcOgrenci!!);
                }
                // The returned Mat is the frame the camera view displays.
                return mat
            }
        })
        // The view is enabled only if OpenCV's native libraries loaded.
        if (OpenCVLoader.initLocal()) {
            cameraBridgeViewBase?.enableView()
        }
    }

    /**
     * The OpenCV base activity manages the camera views it gets from this list.
     */
    override fun getCameraViewList(): MutableList<out CameraBridgeViewBase?> {
        return Collections.singletonList(cameraBridgeViewBase)
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraBridgeViewBase?.disableView()
    }

    override fun onPause() {
        super.onPause()
        cameraBridgeViewBase?.disableView()
    }

    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraBridgeViewBase?.enableView()
        } else {
            // The permission is requested only when no rationale is due; otherwise nothing happens
            // and the view stays disabled.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.CAMERA
                )
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CAMERA),
                    REQUEST_CAMERA_PERMISSION
                )
            }
        }
    }
}
