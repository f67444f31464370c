/*
 * Tints the label text of each calendar day contained in the given list with one color.
 */
package com.tl.okyanusiletisim.core.Decorators

import android.text.style.ForegroundColorSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class ConflictingDaysDecorator(
    private val date: List<CalendarDay>?,
    private val color: Int
) : DayViewDecorator {

    /**
     * A null list makes every day return false, so nothing is tinted.
     */
    override fun shouldDecorate(day: CalendarDay): Boolean = date?.contains(day) ?: false

    override fun decorate(view: DayViewFacade) {
        view.addSpan(ForegroundColorSpan(color))
    }

}
