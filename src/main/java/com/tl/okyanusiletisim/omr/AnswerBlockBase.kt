/*
 * Derives a block's pixel size, bubble width and bubble spacing from the sheet corners once, at
 * construction; subclasses supply the start point and question count.
 */
package com.tl.okyanusiletisim.omr

abstract class AnswerBlockBase(corners: AnswerSheetCorners) {
    val width = (corners.topRightCorner.x - corners.topLeftCorner.x).toInt()
    val height = (corners.bottomLeftCorner.y - corners.topLeftCorner.y).toInt()
    /**
     * Example: a 1000-pixel top edge gives 47-pixel bubbles, with 6.1 horizontal and 8.1 vertical
     * spacing; both spacings scale with width.
     */
    val optionWidh = ((corners.topRightCorner.x - corners.topLeftCorner.x) * 0.047).toInt()
    val xDistanceBetweenCircles = width * 0.0061
    val yDistanceBetweenCircles = width * 0.0081

    abstract val questionCount: Int
    abstract  val startX: Double
    abstract val startY: Double
}
