/*
 * Turns question, option and test-number digit indexes into bubble rectangles on a detected answer
 * sheet. initAnswerSheetBlocks must run first: it stores the corners and builds the three blocks
 * whose start points, bubble width and gaps position every rectangle. Before that, both getters
 * return null. Each index moves right by one bubble width plus the x gap, and each option or digit
 * row moves up by one bubble width plus the y gap.
 */
package com.tl.okyanusiletisim.omr

import android.graphics.Bitmap
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Rect

class ResultSheet : BaseAnswerSheet() {
    var bmp: Bitmap? = null
    var mat: Mat? = null
    var width = 0
    var height = 0
    var corners: AnswerSheetCorners? = null
    var firstBlock: FirstBlock? = null
    var secondBlock: SecondBlock? = null
    var testNoBlock: TestNoBlock? = null

    /**
     * digitNumber selects the column and digitIndex selects the row, counted upward from startY.
     */
    fun getTestNoRectangle(
        digitIndex: Int,
        digitNumber: Int
    ): Rect? {
        if (testNoBlock == null) return null
        val x = testNoBlock!!.startX + digitNumber * (testNoBlock!!.optionWidh + testNoBlock!!.xDistanceBetweenCircles)
        val y = testNoBlock!!.startY - digitIndex * (testNoBlock!!.optionWidh + testNoBlock!!.yDistanceBetweenCircles)
        val point1 =
            Point(x, y)
        val point2 =
            Point(
                x + testNoBlock!!.optionWidh,
                y - testNoBlock!!.optionWidh
            )
        // The two points are opposite corners, so the box spans from y minus optionWidh up to y.
        return Rect(point1, point2)
    }

    override fun getAnswerRectangle(questionIndex: Int, optionIndex: Int): Rect? {
        if (firstBlock == null || secondBlock == null) return null
        val rectangle: Rect
        // Questions 0 to 9 fall in the first block.
        if (questionIndex < 10) {
            val x = firstBlock!!.startX + questionIndex * (firstBlock!!.optionWidh + firstBlock!!.xDistanceBetweenCircles)
            val y = firstBlock!!.startY - optionIndex * (firstBlock!!.optionWidh + firstBlock!!.yDistanceBetweenCircles)
            val point1 = Point(x, y)
            val point2 =
                Point(x + firstBlock!!.optionWidh, y - firstBlock!!.optionWidh)
            rectangle = Rect(point1, point2)
        } else {
            // Both branches give questionIndex minus 10. For example, 15 becomes column 5 and 22
            // becomes column 12 of the second block.
            val questionIndex = if (questionIndex < 20) {
                questionIndex % 10
            } else {
                questionIndex - 10
            }
            val x = secondBlock!!.startX + questionIndex * (secondBlock!!.optionWidh + secondBlock!!.xDistanceBetweenCircles)
            val y = secondBlock!!.startY - optionIndex * (secondBlock!!.optionWidh + secondBlock!!.yDistanceBetweenCircles)
            val point1 = Point(x, y)
            val point2 =
                Point(
                    x + secondBlock!!.optionWidh,
                    y - secondBlock!!.optionWidh
                )
            rectangle = Rect(point1, point2)
        }
        return rectangle
    }

    override fun initAnswerSheetBlocks(corners: AnswerSheetCorners) {
        this.corners = corners
        // Block sizes are 10 questions, 15 questions and 4 test-number digits.
        firstBlock = FirstBlock(corners, 10)
        secondBlock = SecondBlock(corners, 15)
        testNoBlock = TestNoBlock(corners, 4)
    }
}
