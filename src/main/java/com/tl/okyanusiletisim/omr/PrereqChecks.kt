package com.tl.okyanusiletisim.omr

import org.opencv.core.Core
import org.opencv.core.Mat

object PrereqChecks {
    /** Mean grey level (0-255) of a single-channel mat. */
    fun brightness(mat: Mat): Double = Core.mean(mat).`val`[0]
}
