/*
 * Puts the second block's origin at fixed fractions of the inherited width and height, measured
 * from the top-left corner.
 */
package com.tl.okyanusiletisim.omr

class SecondBlock(val corners: AnswerSheetCorners, override val questionCount: Int): AnswerBlockBase(corners) {
    override val startX: Double
        get() = corners.topLeftCorner.x + (width * 0.117479)
    override val startY: Double
        get() = corners.topLeftCorner.y + (height * 0.401)

}
