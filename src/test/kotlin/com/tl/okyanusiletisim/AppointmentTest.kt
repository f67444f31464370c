/*
 * Runs the appointment screens end to end and checks them against the JSON store the tests share:
 * a teacher's weekly grid of free hours, an advisor booking a manager for a parent and cancelling
 * it, and a parent booking with a child's teacher. The helpers put screen state and stored records
 * into the same shapes, "day/hour" strings or pipe-joined fields, so one assertEquals can compare
 * them. Calendar work follows a fixed order: showNextMonth brings the target date on screen and
 * waits until its cell is enabled, and only then can book tap it. Dates come from nextMonths, so
 * no test depends on today's weekday.
 */
package com.tl.okyanusiletisim

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

class AppointmentTest : AppTest() {
    /**
     * Day checkbox ids in column order. Position d in this list becomes day number d+1 in ticks,
     * so the Tuesday id at index 1 reports as "2".
     */
    val days = listOf(R.id.cb_pazartesi_randevu, R.id.cb_sali_randevu, R.id.cb_carsamba_randevu, R.id.cb_persembe_randevu,
        R.id.cb_cuma_randevu, R.id.cb_cumartesi_randevu, R.id.cb_pazar_randevu)
    /**
     * Walks the rows (hours) outer and the day columns inner, so the result is hour-major. For
     * example, Tuesday ticked in row index 4 gives "2/5", and Thursday in row index 5 gives "4/6",
     * which comes after it.
     */
    fun ticks(rv: RecyclerView) = rows(rv).mapIndexed { h, row -> days.mapIndexedNotNull { d, id -> if (row.findViewById<CheckBox>(id).isChecked) "${d + 1}/${h + 1}" else null } }.flatten()
    /**
     * Keeps the stored records in store order, not grid order. The assertion after saving
     * therefore also checks the order in which the saved hours were written.
     */
    fun slots(tc: String) = store.getAsJsonArray("ogretmenSaat").map { it.asJsonObject }.filter { it["TC"].asString == tc }.map { it["GUN"].asString + "/" + it["DERSSAAT"].asString }
    /**
     * Clicks the row carrying text in the list of the MaterialDialog now on top, then idles so the
     * click's effects have run before the caller goes on.
     */
    fun pickInList(text: String) = row((dialog() as MaterialDialog).getRecyclerView(), text).performClick().also { idle() }
    /** The given weekday in the first week of next month (always ahead, always free of past-day rules). */
    fun nextMonths(day: DayOfWeek): LocalDate = LocalDate.now().plusMonths(1).withDayOfMonth(1).with(TemporalAdjusters.nextOrSame(day))
    /** Shows next month, taps [date], picks the first free hour and books it under [name]; returns the hour shown. */
    fun book(cal: MaterialCalendarView, date: LocalDate, name: String): String {
        // The !! fails the test if the date's cell is not on screen, which is why showNextMonth
        // has to run first.
        dayCell(cal, date)!!.performClick(); idle()
        val hours = dialog() as AlertDialog
        // The label is read before the click, because the click replaces this dialog with the note
        // dialog.
        val hour = hours.listView.adapter.getItem(0).toString()
        hours.listView.performItemClick(null, 0, 0); idle()
        // The name is typed into the note dialog. Whether it is accepted depends on its length
        // (see the "ab" case below).
        dialog().findViewById<EditText>(R.id.etNote_customdialog)!!.setText(name)
        confirm(hour)
        return hour
    }
    /**
     * Clicks the third child of the calendar's first child view, then waits until date's cell is
     * enabled, so free days for that month have been applied before anyone taps it.
     */
    fun showNextMonth(cal: MaterialCalendarView, date: LocalDate) {
        ((cal.getChildAt(0) as ViewGroup).getChildAt(2)).performClick()
        waitFor("free days") { dayCell(cal, date)!!.isEnabled }
    }
    /**
     * Flattens each of the user's appointments to "AD|TARIH|DERSSAAT|KIMICIN|KIME", so a whole
     * booking is checked as one string.
     */
    fun bookedBy(tc: String) = store.getAsJsonArray("randevular").map { it.asJsonObject }.filter { it["KIM"].asString == tc }
        .map { listOf("AD", "TARIH", "DERSSAAT", "KIMICIN", "KIME").joinToString("|") { f -> it[f].asString } }

    @Test fun teacherChangesFreeHoursAndReloadShowsThem() {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "007")
        val rv = main.findViewById<RecyclerView>(R.id.rv_randevu)
        // The grid has six rows, one per lesson hour. The wait covers the rows arriving after the
        // screen opens.
        waitFor("grid") { rv.adapter?.itemCount == 6 }
        // The seeded store has Tuesday 5th hour and Thursday 6th hour free.
        assertEquals(listOf("2/5", "4/6"), ticks(rv))
        val r = rows(rv)
        r[4].findViewById<View>(R.id.cb_sali_randevu).performClick()     // untick Tuesday 5th hour
        r[0].findViewById<View>(R.id.cb_pazartesi_randevu).performClick() // tick Monday 1st
        r[2].findViewById<View>(R.id.cb_cuma_randevu).performClick()      // tick Friday 3rd
        main.findViewById<View>(R.id.btnSave_randevu).performClick()
        assertEquals("Kayıt başarılı", confirm("Kayıt"))
        // Store order is 1/1, 5/3, 4/6, which matches the hour-major order of ticks after reload.
        assertEquals(listOf("1/1", "5/3", "4/6"), slots("11111111110"))
        // Going to another menu and back builds the screen again, so the grid below is read from
        // reloaded data rather than the edited checkboxes.
        openMenu(main, "001"); openMenu(main, "007")
        val rv2 = main.findViewById<RecyclerView>(R.id.rv_randevu)
        // Rows can exist before their ticks are bound, so the wait also requires all three ticks.
        waitFor("grid") { rv2.adapter?.itemCount == 6 && ticks(rv2).size == 3 }
        assertEquals(listOf("1/1", "5/3", "4/6"), ticks(rv2))
    }

    @Test fun advisorBooksAManagerForAParentAndCancelsIt() {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "030")
        val rv = main.findViewById<RecyclerView>(R.id.rv_randevuver)
        row(rv, "Ela Arslan")
        // One class header row, then one row per student, each showing the parent in parentheses.
        assertEquals(listOf("Merkez Şube - 2-A", "Can Demir (Mehmet Demir)", "Ela Arslan (Zeynep Arslan)"), rows(rv).flatMap { texts(it) })
        row(rv, "Ela Arslan").performClick(); idle()
        pickInList("Fatma Kaya (Müdür)")
        waitFor("calendar") { main.findViewById<View>(R.id.calendar_randevuver) != null }
        assertTrue(screenTexts(main).containsAll(listOf("Veli: Zeynep Arslan", "Ogrenci: Ela Arslan", "Yönetici: Fatma Kaya (Müdür)")))
        val cal = main.findViewById<MaterialCalendarView>(R.id.calendar_randevuver)
        val monday = nextMonths(DayOfWeek.MONDAY)
        showNextMonth(cal, monday)
        assertFalse(dayCell(cal, nextMonths(DayOfWeek.TUESDAY))!!.isEnabled)   // the manager has no free hour on Tuesdays
        // The first free hour on that Monday. The name "ab" will be refused by the next
        // confirmation.
        assertEquals("13:50-14:30", book(cal, monday, "ab"))
        assertEquals("Lütfen geçerli bir icerik girin.", confirm("Lütfen"))      // a name under 3 letters is refused
        book(cal, monday, "Rehberlik görüşmesi")
        assertEquals("Kayıt başarılı", confirm("Kayıt"))
        // DERSSAAT 6 is the booked hour "13:50-14:30". KIMICIN and KIME hold the ids of the
        // student the booking is for and of the manager.
        assertEquals(listOf("Rehberlik görüşmesi|$monday|6|50000000030|33333333330"), bookedBy("11111111110"))
        // The day turns disabled only once the booked hour was its last free one.
        waitFor("slot taken") { !dayCell(cal, monday)!!.isEnabled }
        val list = main.findViewById<RecyclerView>(R.id.rv_randevuver_calendar)
        row(list, "Rehberlik görüşmesi").findViewById<View>(R.id.etkinlik_delete).performClick(); idle()
        // Two steps: the cancel question, then the result message.
        confirm("Seçili etkinliği iptal etmek")
        assertEquals("Randevu başarıyla iptal edildi", confirm("Randevu"))
        assertEquals(emptyList<String>(), bookedBy("11111111110"))
        waitFor("slot free again") { dayCell(cal, monday)!!.isEnabled && rows(list).none { texts(it).any { t -> t.contains("Rehberlik") } } }
    }

    @Test fun parentCancelsTwoAppointmentsBeforeTheFirstReply() {
        // Moves every stored appointment to today before the parent logs in.
        store.getAsJsonArray("randevular").forEach { it.asJsonObject.addProperty("TARIH", "${LocalDate.now()}") }
        val main = login("22222222220", "veli")
        openMenu(main, "012")
        val list = main.findViewById<RecyclerView>(R.id.rv_randevuAl)
        waitFor("appointments") { list.adapter?.itemCount == 2 }
        synchronized(server) {   // both cancellations are confirmed while the server has answered none
            for (i in 0..1) { rows(list)[i].findViewById<View>(R.id.etkinlik_delete).performClick(); idle(); confirm("Seçili etkinliği iptal etmek") }
        }
        // Both conditions must hold: the store emptied, and the list showing both removals.
        waitFor("both cancelled") { store.getAsJsonArray("randevular").size() == 0 && list.adapter?.itemCount == 0 }
        // Runs whatever the late replies queued, so nothing pending is left for the next test.
        idle()
    }

    @Test fun parentBooksWithAChildsTeacherAndFollowsTheChildChange() {
        val main = login("22222222220", "veli")
        openMenu(main, "012")
        val teachers = main.findViewById<Spinner>(R.id.spinner_ogretmen_randevual)
        // The teachers of the currently selected child.
        waitFor("teachers") { teachers.adapter?.count == 2 }
        assertEquals(listOf("Ayşe Yılmaz", "Ali Çelik"), (0 until 2).map { teachers.adapter.getItem(it).toString() })
        val cal = main.findViewById<MaterialCalendarView>(R.id.calendarView_randevual)
        val tuesday = nextMonths(DayOfWeek.TUESDAY)
        showNextMonth(cal, tuesday)
        // The first free hour of the teacher chosen by default on that Tuesday, stored as DERSSAAT
        // 5.
        assertEquals("13:00-13:40", book(cal, tuesday, "Okuma alışkanlığı"))
        assertEquals("Kayıt başarılı", confirm("Kayıt"))
        // The check uses contains, because the parent may hold other appointments in the store.
        assertTrue(bookedBy("22222222220").contains("Okuma alışkanlığı|$tuesday|5|50000000010|11111111110"))
        waitFor("slot taken") { !dayCell(cal, tuesday)!!.isEnabled }
        // Waits until the new booking appears in the parent's own list.
        row(main.findViewById(R.id.rv_randevuAl), "Okuma alışkanlığı")
        // the other child is chosen in the drawer header: the list of teachers follows
        main.leftDrawer!!.header.findViewById<View>(R.id.tv_changeOgrenci).performClick(); idle()
        pickInList("Ece Demir")
        // After the child change, the other child's teacher comes first.
        waitFor("other child's teachers") { teachers.adapter?.getItem(0)?.toString() == "Ali Çelik" }
        // once the screen is left, a change of child no longer reaches it
        openMenu(main, "001")
        main.leftDrawer!!.header.findViewById<View>(R.id.tv_changeOgrenci).performClick(); idle()
        // The test passes only if this change, made after the screen was left, raises nothing
        // while the queued work runs.
        pickInList("Can Demir"); idle()
    }
}
