/*
 * Pairs an option index with two OpenCV rectangles, rect and rectRoi.
 */
package com.tl.okyanusiletisim.omr

import org.opencv.core.Rect

data class MarkedOption(val optionIndex: Int, val rect: Rect, val rectRoi: Rect)
