/*
 * Maps question and option indices to pixel rectangles on an answer sheet image.
 * initAnswerSheetBlocks must run first: it stores the corners and builds the two answer blocks and
 * the test-number block. Until then, both lookup methods return null. Each rectangle starts at its
 * block's start point. It steps right per column or question and upward per row or option, by one
 * bubble width plus that block's spacing.
 */
package com.tl.okyanusiletisim.omr

import org.opencv.core.Point
import org.opencv.core.Rect

class AnswerSheet : BaseAnswerSheet() {
    var corners: AnswerSheetCorners? = null
    var firstBlock: FirstBlock? = null
    var secondBlock: SecondBlock? = null
    var testNoBlock: TestNoBlock? = null
    var width: Int = 0
    var height: Int = 0

    override fun initAnswerSheetBlocks(corners: AnswerSheetCorners) {
        this.corners = corners
        firstBlock = FirstBlock(corners, 10)
        secondBlock = SecondBlock(corners, 15)
        testNoBlock = TestNoBlock(corners, 4)
    }

    fun getTestNoRectangle(row: Int, column: Int): Rect? {
        if (testNoBlock == null) return null

        val optionStartX = testNoBlock!!.startX + column * (testNoBlock!!.optionWidh.toDouble() + testNoBlock!!.xDistanceBetweenCircles)
        val optionStartY = testNoBlock!!.startY - row * (testNoBlock!!.optionWidh.toDouble() + testNoBlock!!.yDistanceBetweenCircles)
        val p1 = Point(optionStartX, optionStartY)
        // The second corner lies one bubble width to the right of the first and one bubble width
        // above it, so the rectangle covers one bubble.
        val p2 = Point(optionStartX + testNoBlock!!.optionWidh, optionStartY - testNoBlock!!.optionWidh)
        return Rect(p1, p2)
    }

    override fun getAnswerRectangle(question: Int, option: Int): Rect? {
        if (firstBlock == null) return null
        if (secondBlock == null) return null

        // Questions 0 to 9 fall in the first block, and every higher index goes to the second.
        return if (question < 10) {
            val optionStartX = firstBlock!!.startX + question * (firstBlock!!.optionWidh + firstBlock!!.xDistanceBetweenCircles)
            val optionStartY = firstBlock!!.startY - option * (firstBlock!!.optionWidh.toDouble() + firstBlock!!.yDistanceBetweenCircles)
            val p1 = Point(optionStartX, optionStartY)
            val p2 = Point(optionStartX + firstBlock!!.optionWidh, optionStartY - firstBlock!!.optionWidh)
            Rect(p1, p2)
        } else { // second block start
            // Indices 10 to 19 become columns 0 to 9 through the modulo, while 20 and up subtract
            // 10, so question 24 lands in column 14.
            val seconBlockQuestionNumber = if (question >= 20) question - 10 else question % 10

            val optionStartX = secondBlock!!.startX + seconBlockQuestionNumber * (secondBlock!!.optionWidh.toDouble() + secondBlock!!.xDistanceBetweenCircles)
            val optionStartY = secondBlock!!.startY - option * (secondBlock!!.optionWidh.toDouble() + secondBlock!!.yDistanceBetweenCircles)
            val p1 = Point(optionStartX, optionStartY)
            val p2 = Point(optionStartX + secondBlock!!.optionWidh, optionStartY - secondBlock!!.optionWidh)
            Rect(p1, p2)
        }
    }
}
