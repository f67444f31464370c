/*
 * Holds the sheet's four corner points, from which every block derives its geometry.
 */
package com.tl.okyanusiletisim.omr

import org.opencv.core.Point

data class AnswerSheetCorners(var topLeftCorner: Point, var topRightCorner: Point, var bottomLeftCorner: Point, var bottomRightCorner: Point)
