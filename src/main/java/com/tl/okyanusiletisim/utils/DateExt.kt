/*
 * Provides date helpers for comparing calendar days, shifting by hours, producing short list
 * labels and parsing server timestamps. Day comparison goes through one shared formatter, and the
 * list-label helper builds on both the day comparison and the hour shift.
 */
package com.tl.okyanusiletisim.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

const val SIMPLE_FORMAT_PATTERN_YYYY_MM_DD : String = "yyyyMMdd"
const val SERVER_FORMAT_PATTERN : String = "dd.MM.yyyy HH:mm:ss"

object DateExt {

    /**
     * Locale.US keeps the output as ASCII digits, so two dates formatted here compare reliably as
     * strings.
     */
    val simpleFormat = SimpleDateFormat(SIMPLE_FORMAT_PATTERN_YYYY_MM_DD, Locale.US)

    fun Date.simpleFormat(): String = simpleFormat.format(this)

    /**
     * Both dates become yyyyMMdd strings in the default time zone. For example, 23:59 and 00:01 on
     * consecutive days give different strings and are not the same day.
     */
    fun Date.isSameDayAs(otherDate: Date) = simpleFormat() == otherDate.simpleFormat()

    fun Date.toCalendar(): Calendar {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.time = this
        return calendar
    }

    /**
     * Calendar.add rolls the larger fields, so adding -24 hours to 01:00 lands at 01:00 on the
     * previous day.
     */
    fun Date.dateOffsetByHours(offset: Int): Date {
        val cal = Calendar.getInstance(Locale.getDefault())
        cal.time = this
        cal.add(Calendar.HOUR, offset)
        return cal.time
    }

    /**
     * A date from today shows as its time, for example 14:05. A date from the calendar day before
     * shows "Dün". Any other date shows as dd/MM/yy.
     */
    fun Date.formatToOrdinalSpecificStyle() : String {
        val locale = Locale.getDefault()
        val now = Date()
        val yesterday = Date().dateOffsetByHours(-24)
        return when {
            this.isSameDayAs(now) -> SimpleDateFormat("HH:mm", locale).format(this)
            this.isSameDayAs(yesterday) -> "Dün"
            else -> SimpleDateFormat("dd/MM/yy", locale).format(this)
        }
    }

    /**
     * The default pattern matches server timestamps such as 05.03.2021 14:30:00; other patterns
     * can be passed for other sources.
     */
    fun String.toDate(dateFormatStr: String = SERVER_FORMAT_PATTERN): Date {
        val sdf = SimpleDateFormat(dateFormatStr, Locale.getDefault())
        var date : Date? = null
        try {
            date = sdf.parse(this)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return Calendar.getInstance().also {
            it.time = date!!
        }.time
    }


}
