/*
 * Places the first block's origin 38.36% across and 84% down from the top-left corner, recomputed
 * on every read.
 */
package com.tl.okyanusiletisim.omr

class FirstBlock(
    private val corners: AnswerSheetCorners,
    override val questionCount: Int
) : AnswerBlockBase(corners) {

    override val startX: Double
        get() = corners.topLeftCorner.x + (width * 0.38362069)
    override val startY: Double
        get() = corners.topLeftCorner.y + (height * 0.84)
}
