/*
 * Highlights each day in the given list with bold colored text and a dot of the same color; a null
 * list highlights no day.
 */
package com.tl.okyanusiletisim.core.Decorators

import android.content.Context
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.spans.DotSpan

class OneDayDecorator(var context: Context, private val date: List<CalendarDay>?, var color: Int) :
    DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay): Boolean = date != null && date.contains(day)

    override fun decorate(view: DayViewFacade) {
        view.addSpan(StyleSpan(Typeface.BOLD))
        view.addSpan(ForegroundColorSpan(color))
        // The dot uses radius 10 and the same color as the text, so changing color changes both
        // marks.
        view.addSpan(DotSpan(10f, color))
    }
}
