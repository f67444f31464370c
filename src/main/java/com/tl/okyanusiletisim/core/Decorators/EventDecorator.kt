/*
 * Marks each day in a set by enlarging its label and drawing a colored dot under it.
 */
package com.tl.okyanusiletisim.core.Decorators

import android.text.style.RelativeSizeSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.spans.DotSpan

class EventDecorator(
    val color: Int,
    val dates: HashSet<CalendarDay>,
    var size: Float = 1.4f
) : DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay): Boolean = dates.contains(day)

    override fun decorate(view: DayViewFacade) {
        // size scales the label relative to normal text, so the default 1.4 makes it 40 percent
        // larger.
        view.addSpan(RelativeSizeSpan(size))
        view.addSpan(DotSpan(10f, color))
    }

}
