/*
 * Makes the label of each day in the given list bold, 1.4 times larger and colored; a null list
 * decorates no day.
 */
package com.tl.okyanusiletisim.core.Decorators

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class RandevuAlDecorator(
    var date: List<CalendarDay>?,
    private val color: Int
) : DayViewDecorator {

    /**
     * Because date is var, a new list takes effect only once the calendar re-runs its decorators.
     */
    override fun shouldDecorate(day: CalendarDay): Boolean = date?.contains(day) ?: false

    override fun decorate(view: DayViewFacade) {
        view.addSpan(StyleSpan(Typeface.BOLD))
        view.addSpan(RelativeSizeSpan(1.4f))
        view.addSpan(ForegroundColorSpan(color))
    }

}
