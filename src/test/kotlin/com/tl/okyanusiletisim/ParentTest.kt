/*
 * Tests the parent screens for user 22222222220: the home calendar of events and appointments, the
 * nutrition and attendance calendars, switching between students, the document links and the meal
 * page. Each test first moves or adds records in store so that their dates fall relative to today,
 * then signs in, opens a menu code, and reads RecyclerView rows and MaterialCalendarView day
 * cells. rows lays a list out in full, cell finds a day's TextView by its CalendarDay tag, and
 * textColor and dotColor read colors from the spans on a cell's text. Months change by clicking
 * the widget's own arrows, and chooseStudent changes the student through the drawer dialog, so the
 * tests can check that screens follow the chosen student.
 */
package com.tl.okyanusiletisim

import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.gson.JsonParser
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.spans.DotSpan
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.core.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.time.LocalDate

class ParentTest : AppTest() {
    /**
     * Read once per test, so every date a test derives agrees with the others even near midnight.
     */
    val today: LocalDate = LocalDate.now()

    /**
     * The root view of the fragment shown in container_body; throws if no fragment is there.
     */
    fun screen(main: MainActivity): View = main.supportFragmentManager.findFragmentById(R.id.container_body)!!.requireView()

    /** The rows of a list, laid out tall enough to hold them all. */
    fun rows(rv: RecyclerView): List<View> {
        // Exact specs of 1080 by 20000 make the RecyclerView lay out every row that fits, so its
        // children are all the rows in order.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }
    /**
     * Joins each row's texts with spaces, so a test can match any part of a row with a single
     * contains.
     */
    fun rowTexts(rv: RecyclerView) = rows(rv).map { texts(it).joinToString(" ") }

    fun cell(cal: MaterialCalendarView, d: LocalDate): TextView {
        // The cells are tagged with threetenbp CalendarDay values, so the java.time date is
        // rebuilt as one to compare with the tags.
        val day = CalendarDay.from(org.threeten.bp.LocalDate.of(d.year, d.monthValue, d.dayOfMonth))
        // Depth-first search for the first TextView whose tag equals the day.
        fun find(v: View): TextView? = if (v is TextView && v.tag == day) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Throws when no cell carries that day, for example a day outside the month on show.
        return find(cal)!!
    }
    /**
     * The color of the last ForegroundColorSpan on the cell's text, or null when the text has no
     * span of that kind.
     */
    fun textColor(c: TextView) = (c.text as? Spanned)?.let { s -> s.getSpans(0, s.length, ForegroundColorSpan::class.java).lastOrNull()?.foregroundColor }
    /**
     * DotSpan keeps its color in a private field, so reflection reads it; the result is null when
     * the cell has no dot.
     */
    fun dotColor(c: TextView) = (c.text as? Spanned)?.let { s -> s.getSpans(0, s.length, DotSpan::class.java).lastOrNull()?.let { d ->
        DotSpan::class.java.getDeclaredField("color").also { it.isAccessible = true }.getInt(d) } }
    fun color(main: MainActivity, id: Int) = ResourcesCompat.getColor(main.resources, id, null)
    fun dialogText() = texts(ShadowDialog.getLatestDialog().window!!.decorView).joinToString(" ")

    /** Picks a student in the left drawer's student chooser, as the parent does. */
    fun chooseStudent(main: MainActivity, index: Int) {
        // The drawer header's tv_changeOgrenci opens a MaterialDialog that lists the students.
        main.leftDrawer!!.header.findViewById<View>(R.id.tv_changeOgrenci).performClick()
        idle()
        // Index 1 picks the second student, whose number is 50000000020 in these tests.
        rows((ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView())[index].performClick()
        idle()
    }

    /**
     * Holds the server object's lock while adding a parsed record to the named table.
     */
    fun addRecord(table: String, rec: String) = synchronized(server) { store.getAsJsonArray(table).add(JsonParser.parseString(rec)) }
    /**
     * Sets TARIH to the ISO yyyy-MM-dd text of d.
     */
    fun moveRecord(table: String, i: Int, d: LocalDate) = store.getAsJsonArray(table)[i].asJsonObject.addProperty("TARIH", "$d")

    /** The class event and Can's appointment moved to two days after today whose next day (free) is in the same month; returns the first. */
    fun moveComingRecords(): LocalDate {
        // e, e+1 and e+2 all fall in one month: if today+5 and today+7 share a month, e is +5. If
        // a month begins between them, e is +7, and +8 and +9 follow it in that new month. On day
        // 25 of a 30-day month, for example, +5 is day 30 and +7 is day 2, so e becomes day 2.
        val e = today.plusDays(if (today.plusDays(5).month == today.plusDays(7).month) 5 else 7)   // the seed's other days: +3, +10, +12
        moveRecord("etkinlikler", 0, e); moveRecord("randevular", 0, e.plusDays(1))
        return e
    }
    /** Once the shown month has loaded, shows the month of [d] by the calendar's arrow as a tap does, until a row shows [text]. */
    fun showMonthOf(cal: MaterialCalendarView, rv: RecyclerView, d: LocalDate, text: String) {
        // Waits for the first month's rows, so the arrow click cannot race the screen's first
        // load.
        waitFor("loaded") { (rv.adapter?.itemCount ?: 0) > 0 }
        // year*12+month gives each month one number, so months in different years compare
        // correctly.
        val shown = cal.currentDate!!.let { it.year * 12 + it.month }
        // The widget's first child is its title bar; child 0 is the previous arrow and child 2 the
        // next arrow. Only one click is made, so d must be at most one month away from the month
        // on show.
        if (d.year * 12 + d.monthValue != shown) { (cal.getChildAt(0) as ViewGroup).getChildAt(if (d.year * 12 + d.monthValue > shown) 2 else 0).performClick(); idle() }
        // The new month's rows load after the click, so the method returns only once a row
        // contains text.
        waitFor(text) { rowTexts(rv).any { text in it } }
    }

    @Test fun homeCalendarListsEventsAndAppointmentsDayTapFiltersAndOwnAppointmentIsDeleted() {
        val e = moveComingRecords()
        val main = login("22222222220", "veli")
        openMenu(main, "001")
        val rv = screen(main).findViewById<RecyclerView>(R.id.rv_anasayfa)
        val cal = screen(main).findViewById<MaterialCalendarView>(R.id.calendarView_anasayfa)
        // The seed's past appointment is four days back and may fall in the month before.
        showMonthOf(cal, rv, today.minusDays(4), "Dönem değerlendirmesi")   // the seed's past appointment
        var list = rowTexts(rv)
        // Past items come last, after the Geçmiş Etkinlikler header that sits second to last.
        assertEquals(list.toString(), "Geçmiş Etkinlikler", list[list.size - 2])
        assertTrue(list.last(), "Dönem değerlendirmesi - Ece Demir (GELDI)" in list.last())
        showMonthOf(cal, rv, e, "Okul başarısı")
        list = rowTexts(rv)
        // Coming items are led by the Gelecek Etkinlikler header.
        assertEquals(list.toString(), "Gelecek Etkinlikler", list[0])
        assertTrue(list.toString(), list.any { "Veli Toplantısı 17:00-18:00" in it && e.toString() in it && "ETK" in it })
        assertTrue(list.toString(), list.any { "Okul başarısı görüşmesi - Can Demir (GELMEDI)" in it && "RND" in it })
        val purple = color(main, R.color.material_purple_300)
        // Days with an event or appointment get purple text, while the free day e+2 gets no color
        // span.
        assertEquals(purple, textColor(cell(cal, e)))
        assertEquals(purple, textColor(cell(cal, e.plusDays(1))))
        assertNull(textColor(cell(cal, e.plusDays(2))))

        // Tapping e+1 narrows the list to that day alone, which holds only Can's appointment.
        cell(cal, e.plusDays(1)).performClick(); idle()
        val day = rows(rv)
        assertEquals(1, day.size)
        assertTrue(texts(day[0]).toString(), texts(day[0]).contains("Okul başarısı görüşmesi - Can Demir (GELMEDI)"))
        day[0].findViewById<View>(R.id.etkinlik_delete).performClick()
        // Deleting removes appointment 1 from the server's records, and the list then reloads
        // without it.
        waitFor("cancelled") { store.getAsJsonArray("randevular").none { it.asJsonObject["ID_RANDEVU"].asString == "1" } }
        waitFor("reload") { rowTexts(rv).none { "Okul başarısı" in it } && rowTexts(rv).any { "Veli Toplantısı" in it } }
    }

    @Test fun parentCannotSetAppointmentStatusOrDeleteAnotherParentsEvent() {
        val e = moveComingRecords()
        val main = login("22222222220", "veli")
        openMenu(main, "001")
        val rv = screen(main).findViewById<RecyclerView>(R.id.rv_anasayfa)
        val cal = screen(main).findViewById<MaterialCalendarView>(R.id.calendarView_anasayfa)
        showMonthOf(cal, rv, today.minusDays(4), "Dönem değerlendirmesi")
        val past = rows(rv).last()
        // Keeps the current dialog so that the test can tell whether a tap opened a new one.
        val before = ShadowDialog.getLatestDialog()
        past.performClick(); idle()
        // A tap on a past appointment opens no dialog, so a parent has no way to set its status.
        assertTrue(ShadowDialog.getLatestDialog() === before)
        showMonthOf(cal, rv, e, "Veli Toplantısı")
        // an event the teacher made for the class: the server refuses, the event stays
        rows(rv).first { "Veli Toplantısı" in texts(it).joinToString() }.findViewById<View>(R.id.etkinlik_delete).performClick()
        // The server's refusal arrives as a new dialog.
        waitFor("answer") { ShadowDialog.getLatestDialog() !== before }
        assertTrue(store.getAsJsonArray("etkinlikler").any { it.asJsonObject["ID_ETKINLIK"].asString == "1" })
        // Appointment 2 also keeps GELDI set to true, so the tap changed nothing.
        assertTrue(store.getAsJsonArray("randevular").any { it.asJsonObject["ID_RANDEVU"].asString == "2" && it.asJsonObject["GELDI"].asBoolean })
    }

    @Test fun nutritionShowsMonthRecordsDotsDayFilterAndFollowsStudent() {
        // The first and second day of this month, which are always in the month on show.
        val (d1, d2) = today.withDayOfMonth(1).let { it to it.plusDays(1) }   // two days of the shown month
        moveRecord("beslenme", 0, d1)
        // The added record is for the first student (class 1) on d2, with type 2 and a note.
        addRecord("beslenme", """{"ID_BESLENME":"91","ID_SINIF":"1","TARIH":"$d2","LISTE":[{"TCKIMLIKNO":"50000000010","ID_BESLENMETUR":2,"ACIKLAMA":"Yarısını yedi."}]}""")
        // This record belongs to the second student (class 2), with type 3, and must not show for
        // the first student.
        addRecord("beslenme", """{"ID_BESLENME":"92","ID_SINIF":"2","TARIH":"$d2","LISTE":[{"TCKIMLIKNO":"50000000020","ID_BESLENMETUR":3,"ACIKLAMA":""}]}""")
        val main = login("22222222220", "veli")
        openMenu(main, "010")
        val rv = screen(main).findViewById<RecyclerView>(R.id.rv_beslenmedurum)
        val cal = screen(main).findViewById<MaterialCalendarView>(R.id.calendarView_ogrenci_beslenmedurum)
        waitFor("records") { (rv.adapter?.itemCount ?: 0) == 2 }
        val list = rowTexts(rv)
        // Rows follow date order: d1 shows Yedi with the placeholder text for a missing note, and
        // d2 shows Az Yedi with its note.
        assertTrue(list.toString(), list[0].contains("Yedi") && list[0].contains("Herhangi bir not girilmemiş."))
        assertTrue(list.toString(), list[1].contains("Az Yedi") && list[1].contains("Yarısını yedi."))
        // Type 2 gives an orange dot on d2, and d1's type gives a dot of another color.
        assertEquals(color(main, R.color.material_orange_300), dotColor(cell(cal, d2)))
        assertTrue(dotColor(cell(cal, d1)) != dotColor(cell(cal, d2)))

        // Tapping d1 filters the list to that day's single record.
        cell(cal, d1).performClick(); idle()
        assertEquals(1, rowTexts(rv).size)
        assertTrue(rowTexts(rv)[0].contains(d1.toString()))

        chooseStudent(main, 1)
        assertEquals("50000000020", SessionManager.selectedOgrenci!!.tckimlikno)
        // After the switch, the list reloads with only the second student's type 3 record, Yemedi.
        waitFor("Ece") { rowTexts(rv).size == 1 && "Yemedi" in rowTexts(rv)[0] }
        // d1 loses its dot because the second student has no record on that day.
        assertEquals(null, dotColor(cell(cal, d1)))
    }

    @Test fun attendanceShowsLessonsWithTimesDotsGreyDaysAndFollowsStudent() {
        // The program id of class 1's lesson in slot 4, which the added record points to.
        val ingilizce = store.getAsJsonArray("dersProgrami").map { it.asJsonObject }
            .first { it["ID_SINIF"].asString == "1" && it["DERSSAAT"].asString == "4" }["ID_DERSPROGRAM"].asString
        val (d1, d2) = today.withDayOfMonth(1).let { it to it.plusDays(1) }   // two days of the shown month
        moveRecord("yoklama", 0, d1)
        addRecord("yoklama", """{"ID_YOKLAMA":"93","ID_SINIF":"1","TARIH":"$d2","ID_DERSPROGRAM":"$ingilizce","LISTE":[{"TCKIMLIKNO":"50000000010","GELDI":false}]}""")
        val main = login("22222222220", "veli")
        openMenu(main, "011")
        val rv = screen(main).findViewById<RecyclerView>(R.id.rv_yoklamadurum)
        val cal = screen(main).findViewById<MaterialCalendarView>(R.id.calendarView)
        waitFor("records") { (rv.adapter?.itemCount ?: 0) == 2 }
        val list = rowTexts(rv)
        val trd = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")
        // Rows show the date in dd.MM.yyyy, the status and the lesson's times, 08:30/09:10 for the
        // seed's lesson and 11:00/11:40 for slot 4.
        assertTrue(list.toString(), list[0].contains(d1.format(trd)) && list[0].contains("Geldi") && list[0].contains("(08:30/09:10)"))
        assertTrue(list.toString(), list[1].contains(d2.format(trd)) && list[1].contains("Gelmedi") && list[1].contains("(11:00/11:40)"))
        // A present day gets a green dot and an absent day a red one.
        assertEquals(color(main, R.color.material_green_300), dotColor(cell(cal, d1)))
        assertEquals(color(main, R.color.material_red_300), dotColor(cell(cal, d2)))
        // Days without a record are disabled and cannot be tapped.
        assertFalse(cell(cal, d2.plusDays(1)).isEnabled)
        assertTrue(cell(cal, d2).isEnabled)

        cell(cal, d2).performClick(); idle()
        // Tapping d2 leaves only d2's row, unchanged from the full list.
        assertEquals(listOf(list[1]), rowTexts(rv))

        chooseStudent(main, 1)
        // The second student has no attendance, so the list empties and d2 is disabled again.
        waitFor("Ece") { rv.adapter?.itemCount == 0 }
        assertFalse(cell(cal, d2).isEnabled)
    }

    @Test fun attendanceShowsOnlyTheMonthLastAskedFor() {
        val d1 = today.withDayOfMonth(1)
        moveRecord("yoklama", 0, d1)
        // A record on the last day of the previous month, for the request the back arrow makes.
        addRecord("yoklama", """{"ID_YOKLAMA":"95","ID_SINIF":"1","TARIH":"${d1.minusDays(1)}","ID_DERSPROGRAM":"1","LISTE":[{"TCKIMLIKNO":"50000000010","GELDI":false}]}""")
        val main = login("22222222220", "veli")
        openMenu(main, "011")
        val rv = screen(main).findViewById<RecyclerView>(R.id.rv_yoklamadurum)
        val arrows = screen(main).findViewById<MaterialCalendarView>(R.id.calendarView).getChildAt(0) as ViewGroup
        // Only the d1 record is in the current month.
        waitFor("records") { (rv.adapter?.itemCount ?: 0) == 1 }
        // to the previous month and back before either answer arrives
        arrows.getChildAt(0).performClick(); arrows.getChildAt(2).performClick()
        // The calendar days the fragment has taken from the last answer it kept.
        val days = (main.screen() as com.tl.okyanusiletisim.veli.fragments.YoklamaDurumFragment).calendarDays
        waitFor("answer") { days.isNotEmpty() }
        idle()
        // Both answers have arrived, yet only the current month's day is kept, so a late answer
        // for the previous month must not replace it.
        assertEquals(listOf("$d1"), days.map { it.date.toString() })
        assertEquals(1, rowTexts(rv).size)
        assertTrue(rowTexts(rv)[0], rowTexts(rv)[0].contains(d1.format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy"))))
    }

    @Test fun recordsWithAnotherDateFormatNeitherStopTheHomeListNorTheNutritionCalendar() {
        val trd = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")
        val (d1, d2) = today.withDayOfMonth(1).let { it to it.plusDays(1) }
        // Today's items are not listed, so e falls on the second day whenever today is the first.
        val e = if (today == d1) d2 else d1   // a listed day of the shown month (today's are not listed)
        moveRecord("etkinlikler", 0, e)
        // This event's date is in dd.MM.yyyy rather than the ISO form the other records use.
        addRecord("etkinlikler", """{"ID_ETKINLIK":"94","AD":"Kermes","TARIH":"${e.format(trd)}","TAMGUN":true,"BASSAAT":"","BITSAAT":"","KIM":"11111111110","KULLANICILISTE":[],"SINIFLISTE":["1"]}""")
        moveRecord("beslenme", 0, d2)
        // The nutrition record with a dd.MM.yyyy date on d1, beside the seed record moved to d2.
        addRecord("beslenme", """{"ID_BESLENME":"94","ID_SINIF":"1","TARIH":"${d1.format(trd)}","LISTE":[{"TCKIMLIKNO":"50000000010","ID_BESLENMETUR":3,"ACIKLAMA":""}]}""")
        val main = login("22222222220", "veli")
        openMenu(main, "001")
        val rv = screen(main).findViewById<RecyclerView>(R.id.rv_anasayfa)
        // The home list still shows the seed event despite the record in the other format.
        waitFor("events") { rowTexts(rv).any { "Veli Toplantısı" in it } }
        openMenu(main, "010")
        val nutrition = screen(main).findViewById<RecyclerView>(R.id.rv_beslenmedurum)
        waitFor("records") { (nutrition.adapter?.itemCount ?: 0) == 2 }
        // The nutrition screen reports the calendar error in a dialog instead of stopping.
        assertTrue(dialogText(), dialogText().contains("Takvim getirilirken beklenmedik bir hata oluştu!"))
        // The ISO-dated record on d2 still gets its dot.
        assertEquals(color(main, R.color.material_green_300), dotColor(cell(screen(main).findViewById(R.id.calendarView_ogrenci_beslenmedurum), d2)))
    }

    @Test fun screensLeftStopFollowingTheStudentChoice() {
        val main = login("22222222220", "veli")
        for (code in listOf("010", "011", "012", "001", "012")) openMenu(main, code)   // the last one comes back from the back stack
        // Every screen the parent left has removed its student listener, and only the screen on
        // show still has one.
        assertEquals(1, main.ogrenciChangeListenerList.size)
    }

    @Test fun ftkListsTheFamilysDocumentLinksAndTapOpensOne() {
        val main = login("22222222220", "veli")
        openMenu(main, "013")
        val rv = screen(main).findViewById<RecyclerView>(R.id.rv_ftk)
        // One document link for each of the parent's two children.
        waitFor("links") { (rv.adapter?.itemCount ?: 0) == 2 }
        assertEquals(listOf("Can Demir - Form Takip Kartı", "Ece Demir - Form Takip Kartı"), rowTexts(rv))
        // The info text stays hidden while there are links.
        assertEquals(View.INVISIBLE, screen(main).findViewById<View>(R.id.tv_ftk_info).visibility)
        rows(rv)[1].findViewById<View>(R.id.cl_ftk).performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        // The second row opens the link for student 50000000020, served by the test server.
        assertEquals("http://127.0.0.1:${server.port()}/viu/ftk-50000000020.html", open.dataString)
    }

    @Test fun mealListLoadsTodaysPageFromTheServer() {
        val main = login("22222222220", "veli")
        openMenu(main, "014")
        val web = screen(main).findViewById<WebView>(R.id.webview_yemekliste)
        // The URL the WebView last loaded, as the screen set it.
        val url = shadowOf(web).lastLoadedUrl
        // The date path uses month and day without zero padding, so the fifth of March would read
        // -3-5.
        assertEquals("http://127.0.0.1:${server.port()}/yemek-listeleri-app/1/${today.year}-${today.monthValue}-${today.dayOfMonth}", url)
        // Fetches the page straight from the test server to check that it exists and is the meal
        // list.
        val page = URL(url).readText()
        assertTrue(page, page.contains("Yemek Listesi"))
    }
}
