/*
 * Subclasses build blocks from corners and map question–option pairs to rectangles; correctAnswers
 * starts empty.
 */
package com.tl.okyanusiletisim.omr

import org.opencv.core.Rect

abstract class BaseAnswerSheet {

    abstract fun initAnswerSheetBlocks(corners: AnswerSheetCorners)
    abstract fun getAnswerRectangle(question: Int, option: Int): Rect?

    var correctAnswers: List<Int> = listOf()
}
