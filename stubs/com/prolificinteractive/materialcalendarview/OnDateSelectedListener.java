// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview).
package com.prolificinteractive.materialcalendarview;

import androidx.annotation.NonNull;

public interface OnDateSelectedListener {
    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
