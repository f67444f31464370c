/*
 * Greys out and disables each calendar day missing from the given list, so the listed days stay
 * usable.
 */
package com.tl.okyanusiletisim.core.Decorators

import android.text.style.ForegroundColorSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import java.util.Calendar
import java.util.Locale

class InactiveDaysDecorator(
    var date: List<CalendarDay>?,
    private val color: Int
) : DayViewDecorator {

    private val calendar: Calendar = Calendar.getInstance(Locale.getDefault())

    override fun shouldDecorate(day: CalendarDay): Boolean {
        // With a list holding only the 3rd, the 4th gives true and is disabled; a null list
        // disables nothing.
        return date?.contains(day)?.not() ?: false
    }

    override fun decorate(view: DayViewFacade) {
        view.addSpan(ForegroundColorSpan(color))
        view.setDaysDisabled(true)
    }

}
