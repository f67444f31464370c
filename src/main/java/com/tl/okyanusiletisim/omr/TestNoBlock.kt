/*
 * Puts the test-number block's origin at fixed fractions of the inherited width and height from
 * the top-left corner, and passes the question count through.
 */
package com.tl.okyanusiletisim.omr

class TestNoBlock(val corners: AnswerSheetCorners, questionCount: Int) :
    AnswerBlockBase(corners) {
    override val questionCount = questionCount
    override val startX: Double
        get() = corners.topLeftCorner.x + (width * 0.17176871)
    override val startY: Double
        get() = corners.topLeftCorner.y + (height * 0.840)
}
