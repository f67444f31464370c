/*
 * Robolectric tests drive the teacher screens end to end: attendance, nutrition, event creation,
 * bulk activity days and the home calendar. Each test logs in, opens a menu entry, waits for lists
 * filled from the test server, and taps views as a user would. It answers dialogs through confirm,
 * then checks both what the screen shows and what reached the server's store. The top-level
 * AppTest helpers lay out lists, find rows and calendar cells, pick spinner rows and times, and
 * press the top dialog's positive button. Some tests hold the server's monitor to delay its
 * answers, so the order of their synchronized blocks matters.
 */
package com.tl.okyanusiletisim

import android.view.View
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.tl.okyanusiletisim.core.main.MainActivity
import com.tl.okyanusiletisim.ogretmen.activities.ListDisplay
import com.tl.okyanusiletisim.ogretmen.fragments.EtkinlikOlusturFragment
import org.robolectric.Shadows.shadowOf
import com.afollestad.materialdialogs.list.getRecyclerView
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

// helpers of the job tests of this file and AppointmentTest
fun AppTest.rows(rv: RecyclerView): List<View> { rv.measure(0, 0); rv.layout(0, 0, 1000, 4000); return (0 until rv.childCount).map { rv.getChildAt(it) } }
/** The top dialog's message (once it starts with [expect]), then its positive button pressed. */
fun AppTest.confirm(expect: String = ""): String {
    // A dialog without a message view yields the text "null", because a null CharSequence is
    // turned into a string; the default empty prefix still matches it.
    fun msg(d: android.app.Dialog) = d.findViewById<TextView>(android.R.id.message)?.text.toString()
    // Progress dialogs are skipped here and in dialog(). With the default empty prefix, any other
    // showing dialog satisfies the wait.
    waitFor("dialog $expect") { ShadowDialog.getShownDialogs().any { it.isShowing && it !is android.app.ProgressDialog && msg(it).startsWith(expect) } }
    // The button pressed belongs to the topmost showing dialog, which is the last one in the
    // shown-dialog list.
    val d = dialog()
    val msg = msg(d)
    (if (d is AlertDialog) d.getButton(AlertDialog.BUTTON_POSITIVE) else (d as android.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)).performClick(); idle()
    // The message is read before the click, because pressing the button usually dismisses the
    // dialog.
    return msg
}
/** The first list row showing [text], once it is there. */
fun AppTest.row(rv: RecyclerView, text: String): View {
    // waitFor only reports when the condition holds, so the rows are laid out and searched once
    // more below to return the match.
    waitFor(text) { rows(rv).any { r -> texts(r).any { it.contains(text) } } }
    return rows(rv).first { r -> texts(r).any { it.contains(text) } }
}
/** Picks a time in the time picker the field opens. */
fun AppTest.pickTime(field: View, h: Int, m: Int) {
    // The click opens a TimePickerDialog, and idle lets it show before dialog() looks for it.
    field.performClick(); idle()
    (dialog() as android.app.TimePickerDialog).updateTime(h, m); confirm()
}
/** The screen goes to the background and comes back, as after a started screen closes. */
fun AppTest.resume(a: android.app.Activity) {
    // onPause and onResume run through instrumentation, so the screen's own resume code reacts to
    // the returned selection.
    val ins = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
    ins.callActivityOnPause(a); ins.callActivityOnResume(a)
    // onPostResume is protected in Activity, so it is reached by reflection.
    org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(a, "onPostResume"); idle()
}
/**
 * Searches depth-first for the view tagged with d's CalendarDay and returns the first match. It
 * returns null when d's month is not on screen.
 */
fun AppTest.dayCell(v: View, d: LocalDate): View? = if (v.tag == com.prolificinteractive.materialcalendarview.CalendarDay.from(d.year, d.monthValue, d.dayOfMonth)) v
    else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { dayCell(g.getChildAt(it), d) } }

/** Chooses row [i] of a drop-down as a tap does (the real selection: the shadow reports a null row view). */
fun AppTest.pick(s: Spinner, i: Int) {
    // The property is set only for this call, and the finally block clears it so other tests keep
    // the shadow's default selection.
    System.setProperty("robolectric.useRealSpinnerSelection", "true")
    // The measure and layout pass lets the spinner report the new selection, and idle runs the
    // callback that was posted.
    try { s.setSelection(i); s.measure(0, 0); s.layout(0, 0, 600, 100); idle() } finally { System.clearProperty("robolectric.useRealSpinnerSelection") }
}

/** The dialog on top, not counting progress spinners. */
fun AppTest.dialog(): android.app.Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it !is android.app.ProgressDialog }

/**
 * Teacher flows, each starting from a fresh login against the seeded store.
 */
class ClassWorkTest : AppTest() {
    /** The timetable's Monday lessons are today's, whatever the weekday (on a Monday they are already). */
    private fun mondayLessonsToday() {
        // ISO day numbers as a string: Monday is "1" and Sunday is "7".
        val today = "" + LocalDate.now().dayOfWeek.value
        // On a Monday the timetable already fits, so nothing is changed.
        if (today != "1") store.getAsJsonArray("dersProgrami").run {
            // Today's own lessons are removed first so that only the relabelled Monday lessons
            // remain. On a Wednesday, entries with "3" are dropped and entries with "1" become
            // "3".
            removeAll { it.asJsonObject["GUN"].asString == today }
            forEach { if (it.asJsonObject["GUN"].asString == "1") it.asJsonObject.addProperty("GUN", today) }
        }
    }

    @Test fun attendanceOfTodaysLessonIsSavedAndShownAgain() {
        // Must run before login, so the server answers from the changed timetable.
        mondayLessonsToday()
        val main = login("11111111110", "ogretmen")
        openMenu(main, "003")
        val spinner = main.findViewById<Spinner>(R.id.spinnerDersprogram_yoklama)
        // Two lessons are expected, which are the two Monday entries now dated today.
        waitFor("lessons") { spinner.adapter?.count == 2 }
        assertEquals("08:30/09:10 Merkez Şube 2-A", spinner.adapter.getItem(0).toString())
        val rv = main.findViewById<RecyclerView>(R.id.rv_yoklama)
        waitFor("class list") { rv.adapter?.itemCount == 2 }
        var r = rows(rv)
        assertEquals(listOf("Can Demir", "Ela Arslan"), r.map { it.findViewById<TextView>(R.id.txtOgrIsım_yoklama).text.toString().trim() })
        // Every row starts out marked as present.
        assertTrue(r.all { it.findViewById<RadioButton>(R.id.rbGeldi_yoklama).isChecked })
        r[1].findViewById<View>(R.id.rbGelmedi_yoklama).performClick()
        main.findViewById<View>(R.id.btn_yoklama_save).performClick(); idle()
        // The confirmation sums up the list: 2 people, 1 present and 1 absent.
        confirm("2 kişiden 1 gelen ve 1 gelmeyen")
        assertEquals("Kayıt başarılı.", confirm("Kayıt"))
        // The new record is the second entry, after the one the store already holds.
        val saved = store.getAsJsonArray("yoklama")[1].asJsonObject
        assertEquals(LocalDate.now().toString(), saved["TARIH"].asString)
        // LISTE keeps the row order, with the absent flag on the second student.
        assertEquals("[{\"TCKIMLIKNO\":\"50000000010\",\"GELDI\":true},{\"TCKIMLIKNO\":\"50000000030\",\"GELDI\":false}]", saved["LISTE"].toString())
        // reopening the lesson shows what was saved
        openMenu(main, "001"); openMenu(main, "003")
        val rv2 = main.findViewById<RecyclerView>(R.id.rv_yoklama)
        waitFor("saved list") { rv2.adapter?.itemCount == 2 }
        r = rows(rv2)
        // The info line shows that a saved record was found and will be updated.
        assertEquals("* Güncelleme yapmaktasınız", main.findViewById<TextView>(R.id.txtprocessInf_yoklama).text.toString())
        assertEquals(listOf(true, false), r.map { it.findViewById<RadioButton>(R.id.rbGeldi_yoklama).isChecked })
        assertTrue(r[1].findViewById<RadioButton>(R.id.rbGelmedi_yoklama).isChecked)
    }

    /**
     * Checks that a column tap before the class list arrives does no harm, and that a save is
     * shown again on reopening.
     */
    @Test fun nutritionOfAClassIsSavedAndReopenedForUpdate() {
        val main = login("11111111110", "ogretmen")
        // once the classes are in, the server holds its answers: the class is chosen, its list is not in yet
        val held = java.util.concurrent.CountDownLatch(1); val go = java.util.concurrent.CountDownLatch(1)
        // Once the class spinner has an adapter, the next server answer (the class list) must
        // wait.
        main.window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
            // held.count > 0 makes the block happen only on the first such layout.
            if (held.count > 0 && main.findViewById<Spinner?>(R.id.spinnerSinif_beslenme)?.adapter != null)
                // A daemon thread takes the server's monitor and waits on go. held.await keeps the
                // main thread here until the lock is really taken.
                Thread { synchronized(server) { held.countDown(); go.await() } }.apply { isDaemon = true; start() }.also { held.await() }
        }
        // The finally block frees the held thread and the server even when a wait fails.
        try {
            openMenu(main, "006")
            waitFor("class chosen") { main.findViewById<View>(R.id.btn_beslenme_save).visibility == View.VISIBLE }
            // The column header is tapped while the rows are still missing.
            main.findViewById<View>(R.id.tv_yedi_beslenmeTable).performClick()   // a column tap before the list is in
        } finally { go.countDown() }
        val rv = main.findViewById<RecyclerView>(R.id.rv_beslenme)
        waitFor("class list") { rv.adapter?.itemCount == 2 }
        assertEquals("2-A", main.findViewById<Spinner>(R.id.spinnerSinif_beslenme).selectedItem.toString())
        assertEquals("* Yeni beslenme kaydı oluşturmaktasınız", main.findViewById<TextView>(R.id.txtprocessInf_beslenme).text.toString())
        // Tapping a column header sets that choice on every row, as the next assert checks.
        main.findViewById<View>(R.id.tv_azyedi_beslenmeTable).performClick(); idle()
        var r = rows(rv)
        assertTrue(r.all { it.findViewById<RadioButton>(R.id.rbAzYedi_beslenme).isChecked })
        r[1].findViewById<View>(R.id.rbGelmedi_beslenme).performClick()
        // The note button opens a dialog with an EditText.
        r[0].findViewById<View>(R.id.btnNotekle_beslenme).performClick(); idle()
        (dialog() as AlertDialog).findViewById<android.widget.EditText>(R.id.etNote_customdialog)!!.setText("Meyvesini yemedi.")
        // confirm returns that dialog's message and presses its positive button, which keeps the
        // note.
        assertEquals("Not giriniz", confirm())
        main.findViewById<View>(R.id.btn_beslenme_save).performClick()
        assertEquals("Kayıt başarılı.", confirm("Kayıt"))
        val saved = store.getAsJsonArray("beslenme")[1].asJsonObject
        // The date and the class id are checked as one string: today's date followed by "1".
        assertEquals(LocalDate.now().toString() + "1", saved["TARIH"].asString + saved["ID_SINIF"].asString)
        // Row 0 kept the column choice plus its note. Row 1 carries the value saved for the absent
        // button and an empty note.
        assertEquals("[{\"TCKIMLIKNO\":\"50000000010\",\"ID_BESLENMETUR\":2,\"ACIKLAMA\":\"Meyvesini yemedi.\"}," +
            "{\"TCKIMLIKNO\":\"50000000030\",\"ID_BESLENMETUR\":4,\"ACIKLAMA\":\"\"}]", saved["LISTE"].toString())
        openMenu(main, "001"); openMenu(main, "006")
        val rv2 = main.findViewById<RecyclerView>(R.id.rv_beslenme)
        // The info text starting with "* Gün" marks that the saved record has loaded.
        waitFor("saved list") { rv2.adapter?.itemCount == 2 && main.findViewById<TextView>(R.id.txtprocessInf_beslenme).text.startsWith("* Gün") }
        r = rows(rv2)
        assertTrue(r[0].findViewById<RadioButton>(R.id.rbAzYedi_beslenme).isChecked)
        assertTrue(r[1].findViewById<RadioButton>(R.id.rbGelmedi_beslenme).isChecked)
    }

    /**
     * Checks two things: the class chosen in one opening must not carry over, and recycled rows
     * with no answer must show no checked choice.
     */
    @Test fun nutritionClassIsNotCarriedToTheNextOpeningAndUnansweredRowsShowNoChoice() {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "006")
        val rv = main.findViewById<RecyclerView>(R.id.rv_beslenme)
        waitFor("2-A") { rv.adapter?.itemCount == 2 }
        // Choosing the second group switches the list to its single class.
        pick(main.findViewById(R.id.spinnerSubeGrup_beslenme), 1)   // Ortaokul: 6-B
        waitFor("6-B") { rv.adapter?.itemCount == 1 }
        // today's 2-A record: six answered rows, then six the teacher has not answered yet
        val liste = (10..21).joinToString(",") { """{"TCKIMLIKNO":"510000000$it","ID_BESLENMETUR":${if (it < 16) 2 else 0},"ACIKLAMA":""}""" }
        // While the monitor is held the server cannot answer, so the reopened screen has no class
        // data yet.
        synchronized(server) {
            store.getAsJsonArray("beslenme").add(com.google.gson.JsonParser.parseString("""{"ID_BESLENME":"9","ID_SINIF":"1","TARIH":"${LocalDate.now()}","LISTE":[$liste]}"""))
            openMenu(main, "001"); openMenu(main, "006")
            // The save button stays hidden, so 6-B was not carried into the new opening.
            assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.btn_beslenme_save).visibility)   // no class of this opening chosen yet
        }
        val rv2 = main.findViewById<RecyclerView>(R.id.rv_beslenme)
        // After the lock is released, the default 2-A class loads the twelve-row record added
        // above.
        waitFor("2-A record") { rv2.adapter?.itemCount == 12 }
        // A fixed 600-pixel-high viewport holds only some rows, so scrolling makes the list rebind
        // reused views.
        rv2.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        rv2.layout(0, 0, 1000, 600)
        repeat(20) { rv2.scrollBy(0, 100) }   // rows scrolled off are reused for the rows below
        val ids = listOf(R.id.rbYedi_beslenme, R.id.rbAzYedi_beslenme, R.id.rbYemedi_beslenme, R.id.rbGelmedi_beslenme)
        // Only rows at adapter position 6 or later are checked, which are the unanswered ones.
        val shown = (0 until rv2.childCount).map { rv2.getChildAt(it) }.filter { rv2.getChildAdapterPosition(it) >= 6 }
        // None of the four choices may be checked, so no choice is left over from a reused
        // answered row.
        assertTrue(shown.isNotEmpty() && shown.all { r -> ids.none { r.findViewById<RadioButton>(it).isChecked } })
    }

    @Test fun eventForPickedStudentsIsSavedAndShownInTheHomeCalendar() {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "002")
        // The form's branch list is static, so the test waits on it directly.
        waitFor("branches") { EtkinlikOlusturFragment.etkinlikKatilimciList.subeList?.isNotEmpty() == true }
        val fab = main.findViewById<View>(R.id.fab_etkinlikolustur)
        // The save button stays hidden until the form is complete.
        assertEquals(View.INVISIBLE, fab.visibility)
        main.findViewById<View>(R.id.btn_listClassrooms_etkinlikolustur).performClick()
        // next returns the ListDisplay screen that the button started.
        val picker = next(main, ListDisplay::class.java)
        val rv = picker.findViewById<RecyclerView>(R.id.custom_list)
        // The taps go down from branch to level to class, and then students are ticked.
        row(rv, "Merkez Şube").findViewById<View>(R.id.cv_sube_etkinlik).performClick()
        row(rv, "İlkokul").findViewById<View>(R.id.cv_sube_etkinlik).performClick()
        row(rv, "2-A").findViewById<View>(R.id.cv_sube_etkinlik).performClick()
        row(rv, "Can").findViewById<View>(R.id.selectCb).performClick()
        row(rv, "Ela").findViewById<View>(R.id.selectCb).performClick()
        // The confirm menu item ends the picker, as the next assert shows.
        shadowOf(picker).clickMenuItem(R.id.item_confirm)
        assertTrue(picker.isFinishing)
        // The form sees the picker's result only after it has resumed.
        resume(main)
        // The double space is part of the shown text.
        assertEquals("2  kişi seçildi", main.findViewById<TextView>(R.id.tvChoosedInformation).text.toString())
        main.findViewById<android.widget.EditText>(R.id.inp_etkinlikAdi).setText("Bilim Şenliği")
        main.findViewById<View>(R.id.inp_date).performClick(); idle()
        val today = LocalDate.now()
        (dialog() as android.app.DatePickerDialog).updateDate(today.year, today.monthValue - 1, today.dayOfMonth); confirm()
        pickTime(main.findViewById(R.id.inp_startTime), 23, 0)
        // 22:00 is before the 23:00 start, so the end is refused and left empty.
        pickTime(main.findViewById(R.id.inp_endTime), 22, 0)   // end before start: the code's warning, field stays empty
        assertEquals("Bitiş saati başlangıç saatinden önce olamaz", confirm())
        assertEquals(View.INVISIBLE, fab.visibility)
        // 23:45 is after 23:00, so the form is complete and the save button shows.
        pickTime(main.findViewById(R.id.inp_endTime), 23, 45)
        assertEquals(View.VISIBLE, fab.visibility)
        fab.performClick(); idle()
        // The first dialog repeats the participant count, and confirming it saves.
        confirm("2  kişi seçildi")
        assertEquals("Kayıt başarılı.", confirm("Kayıt"))
        // Index 2 is the new event, after the two seeded ones.
        val e = store.getAsJsonArray("etkinlikler")[2].asJsonObject
        // Students are listed by their ids, and the class list is empty.
        assertEquals(listOf("Bilim Şenliği", today.toString(), "23:00", "23:45", "[\"50000000010\",\"50000000030\"]", "[]"),
            listOf("AD", "TARIH", "BASSAAT", "BITSAAT", "KULLANICILISTE", "SINIFLISTE").map { if (e[it].isJsonArray) e[it].toString() else e[it].asString })
        openMenu(main, "001")
        // Idling for a second lets the delayed home-screen loads run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The row's last text is the event's date.
        assertEquals(today.toString(), texts(row(main.findViewById(R.id.rv_anasayfa), "Bilim Şenliği 23:00-23:45")).last())
    }

    @Test fun bulkActivityDaysAreShownAndEveryTapSavesTheSelection() {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "016")
        val type = main.findViewById<Spinner>(R.id.spinner_toplu_etkinlik)
        val cal = main.findViewById<com.prolificinteractive.materialcalendarview.MaterialCalendarView>(R.id.calendarView_topluetkinlik)
        // Four activity types and two classes come from the seeded data.
        waitFor("types and classes") { type.adapter?.count == 4 && main.findViewById<Spinner>(R.id.spinner_sinif_toplu_etkinlik).adapter?.count == 2 }
        // Selecting without animation. The comment explains the chosen type and class.
        type.setSelection(1, false); idle()   // Havuz Dersi, class 2-A (laid out as after a pick in the drop-down)
        val today = LocalDate.now()
        val seeded = listOf(today.plusDays(3), today.plusDays(10))
        // The seeded record holds today+3 and today+10 for this type and class.
        waitFor("saved days") { cal.selectedDates.map { "${it.date}" } == seeded.map { "$it" } }
        // Both days lie on or before today in the shown month, so neither can equal the seeded
        // days.
        val first = today.withDayOfMonth(1); val second = first.plusDays(1)
        // Each tap saves at once, so one added day makes three saved dates.
        dayCell(cal, first)!!.performClick(); idle()
        waitFor("saved") { store.getAsJsonArray("topluEtkinlik")[0].asJsonObject["TARIHLER"].asJsonArray.size() == 3 }
        dayCell(cal, second)!!.performClick(); idle()
        // Tapping the first day again removes it, leaving the seeded days plus the second day.
        dayCell(cal, first)!!.performClick(); idle()   // a second tap takes the day off again
        // The store keeps the dates sorted, so the expected list is sorted too.
        waitFor("saved") { store.getAsJsonArray("topluEtkinlik")[0].asJsonObject["TARIHLER"].asJsonArray.map { it.asString } == (seeded + second).map { "$it" }.sorted() }
        assertEquals("İşlem başarılı", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The calendar's selection matches the store.
        assertEquals((seeded + second).map { "$it" }.sorted(), cal.selectedDates.map { "${it.date}" }.sorted())
    }

    /**
     * Selection callbacks that arrive with a null view must still load data.
     */
    @Test fun picksReportedWithoutASelectedViewLoadTheLessonAndTheActivityDays() {
        mondayLessonsToday()
        val main = login("11111111110", "ogretmen")
        openMenu(main, "003")
        val spinner = main.findViewById<Spinner>(R.id.spinnerDersprogram_yoklama)
        val rv = main.findViewById<RecyclerView>(R.id.rv_yoklama)
        waitFor("class list") { rv.adapter?.itemCount == 2 }
        // Position 1 is reported straight to the listener, with no view and no layout pass.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 1, 0)   // 6-B's lesson, reported with no selected view as after a restore
        waitFor("6-B") { rv.adapter?.itemCount == 1 && texts(rows(rv)[0]).any { it.contains("Ece Demir") } }
        openMenu(main, "016")
        val type = main.findViewById<Spinner>(R.id.spinner_toplu_etkinlik)
        val sinif = main.findViewById<Spinner>(R.id.spinner_sinif_toplu_etkinlik)
        waitFor("types and classes") { type.adapter?.count == 4 && sinif.adapter?.count == 2 }
        // Without a layout pass this selection does not reach the listener by itself.
        type.setSelection(1)   // Havuz Dersi, for class 2-A
        // Both spinners report their current row with a null view, as after a restore.
        listOf(type, sinif).forEach { it.onItemSelectedListener!!.onItemSelected(it, null, it.selectedItemPosition, 0) }
        val cal = main.findViewById<com.prolificinteractive.materialcalendarview.MaterialCalendarView>(R.id.calendarView_topluetkinlik)
        // The two saved days of that type and class appear on the calendar.
        waitFor("saved days") { cal.selectedDates.size == 2 }
    }

    @Test fun homeCalendarColoursFiltersDeletesAndMarksAttendance() {
        val today = LocalDate.now(); val past = today.minusDays(1)
        fun rec(k: String, i: Int) = store.getAsJsonArray(k)[i].asJsonObject
        // The seeded event, activity day and appointment are moved to today, and a past
        // appointment is added as the third appointment.
        rec("etkinlikler", 0).addProperty("TARIH", "$today")                  // Veli Toplantısı, class 2-A
        rec("topluEtkinlik", 0).add("TARIHLER", com.google.gson.JsonParser.parseString("[\"$today\"]")) // Havuz Dersi, 2-A
        rec("randevular", 0).addProperty("TARIH", "$today")                    // with Can's parent
        store.getAsJsonArray("randevular").add(com.google.gson.JsonParser.parseString("""{"ID_RANDEVU":"9","AD":"Ödev takibi","TARIH":"$past",
            "DERSSAAT":"6","KIMICIN":"50000000030","KIME":"11111111110","KIM":"22222222238","GELDI":false}"""))
        val main = login("11111111110", "ogretmen")
        openMenu(main, "001")
        // Lets the calendar's delayed loads finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val rv = main.findViewById<RecyclerView>(R.id.rv_anasayfa)
        val cal = main.findViewById<com.prolificinteractive.materialcalendarview.MaterialCalendarView>(R.id.calendarView_anasayfa)
        row(rv, "Gelecek Etkinlikler")
        // Each row is named by its first text longer than three characters, which skips short
        // labels.
        assertEquals(listOf("Gelecek Etkinlikler", "Veli Toplantısı 17:00-18:00", "Havuz Dersi", "Okul başarısı görüşmesi - Can Demir (GELMEDI)"),
            rows(rv).take(4).map { texts(it).first { t -> t.length > 3 } })
        // Reads the colours of the ForegroundColorSpans in a day cell's text. Plain text gives an
        // empty set.
        fun colours(d: LocalDate) = (dayCell(cal, d) as TextView).text.let { t -> (t as? android.text.Spanned)?.getSpans(0, t.length, android.text.style.ForegroundColorSpan::class.java)?.map { it.foregroundColor }?.toSet() ?: emptySet() }
        // Today carries two colours, one of them the pool-lesson colour.
        assertEquals(setOf(R.color.EtkinlikHavuzDersi, R.color.material_purple_300).map { main.getColor(it) }.toSet(), colours(today))
        // a day tap leaves that day's items only
        dayCell(cal, today)!!.performClick(); idle()
        // Only today's three rows remain after the tap.
        assertEquals(3, rows(rv).size)
        row(rv, "Veli Toplantısı").findViewById<View>(R.id.etkinlik_delete).performClick()
        assertEquals("Etkinlik iptal edilmiştir", confirm("Etkinlik"))
        // The deleted event is gone from the store, and one event is left.
        assertEquals(1, store.getAsJsonArray("etkinlikler").size())
        waitFor("reloaded") { rows(rv).none { texts(it).any { t -> t.startsWith("Veli Toplantısı") } } && rows(rv).isNotEmpty() }
        // a past appointment gets attended / not attended, a coming one is refused
        if (past.month != today.month) { ((cal.getChildAt(0) as android.view.ViewGroup).getChildAt(0)).performClick(); idle() }
        row(rv, "Geçmiş Etkinlikler")
        // Tapping a past appointment opens a MaterialDialog list of attendance choices.
        row(rv, "Ödev takibi").performClick(); idle()
        row((dialog() as com.afollestad.materialdialogs.MaterialDialog).getRecyclerView(), "Geldi").performClick()
        assertEquals("Kayıt başarılı.", confirm("Kayıt"))
        // Index 2 is the appointment added above, now marked as attended.
        assertTrue(rec("randevular", 2)["GELDI"].asBoolean)
        row(rv, "Ödev takibi - Ela Arslan (GELDI)")
        row(rv, "Ödev takibi").findViewById<View>(R.id.etkinlik_delete).performClick()
        assertEquals("Randevu iptal edilmiştir", confirm("Randevu"))
        // Only the seeded ids remain, so the added "9" was deleted.
        assertEquals(listOf("1", "2"), store.getAsJsonArray("randevular").map { it.asJsonObject["ID_RANDEVU"].asString })
    }

    @Test fun homeCalendarLoadsTheMonthMovedToWhileTheLastWasLoading() {
        // The 15th of next month always exists, whatever today's date is.
        val next = LocalDate.now().plusMonths(1).withDayOfMonth(15)
        store.getAsJsonArray("etkinlikler")[0].asJsonObject.addProperty("TARIH", "$next")   // Veli Toplantısı
        val main = login("11111111110", "ogretmen")
        openMenu(main, "001")
        val cal = main.findViewById<com.prolificinteractive.materialcalendarview.MaterialCalendarView>(R.id.calendarView_anasayfa)
        // Holding the monitor keeps this month's answer pending while the user goes to the next
        // month.
        synchronized(server) {   // this month's events are still on their way when the user moves on
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            ((cal.getChildAt(0) as android.view.ViewGroup).getChildAt(2)).performClick(); idle()
        }
        // The next month's event still appears, so the later month's load is not lost.
        row(main.findViewById(R.id.rv_anasayfa), "Veli Toplantısı 17:00-18:00")
    }

    /**
     * Checks that a reused row no longer acts on a tap meant for a past appointment.
     */
    @Test fun calendarRowReusedFromAPastAppointmentTakesNoStatusTap() {
        // The card is inflated with the app theme and bound by hand, with no screen around it.
        val view = android.view.LayoutInflater.from(android.view.ContextThemeWrapper(app, R.style.AppTheme)).inflate(R.layout.cardview_etkinlik, null)
        val holder = com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder(view)
        val past = LocalDate.now().minusDays(1).toString()
        // Binds a past RANDEVU and then an ETKINLIK into the same holder, so the second bind
        // reuses the first row's view.
        for (tur in listOf("RANDEVU", "ETKINLIK")) com.tl.okyanusiletisim.core.adapter.EtkinlikItem(
            com.tl.okyanusiletisim.core.models.TakvimEtkinlik(tur, "Görüşme", past, null, true, false, "9"), 3) { _, _ -> }.bind(holder, 0)
        view.performClick(); idle()
        // No dialog at all may have been shown.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test fun wholeClassAllDayEventExcludesSingleStudentsAndIsNotCarriedToTheNextForm() {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "002")
        waitFor("branches") { EtkinlikOlusturFragment.etkinlikKatilimciList.subeList?.isNotEmpty() == true }
        main.findViewById<View>(R.id.btn_listClassrooms_etkinlikolustur).performClick()
        val picker = next(main, ListDisplay::class.java)
        val rv = picker.findViewById<RecyclerView>(R.id.custom_list)
        row(rv, "Merkez Şube").findViewById<View>(R.id.cv_sube_etkinlik).performClick()
        row(rv, "İlkokul").findViewById<View>(R.id.cv_sube_etkinlik).performClick()
        // Ticking a whole class asks for confirmation first.
        row(rv, "2-A").findViewById<View>(R.id.selectCb).performClick(); idle()
        fun md() = dialog() as com.afollestad.materialdialogs.MaterialDialog
        assertTrue(texts(md().window!!.decorView).contains("Bu sınıfa ait tüm öğrenciler seçilecek devam edilsin mi ?"))
        md().getActionButton(com.afollestad.materialdialogs.WhichButton.POSITIVE).performClick(); idle()
        // Opening a class that is already ticked is refused with a message.
        row(rv, "2-A").findViewById<View>(R.id.cv_sube_etkinlik).performClick(); idle()   // into the ticked class: refused
        assertTrue(texts(md().window!!.decorView).contains("Sınıf seçimi yapılmışken öğrenci seçimi yapamazsınız."))
        md().dismiss()
        shadowOf(picker).clickMenuItem(R.id.item_confirm)
        resume(main)
        // One class is selected and no students are.
        assertEquals("1 sınıf seçildi", main.findViewById<TextView>(R.id.tvChoosedInformation).text.toString())
        // On the second visit the class shows as ticked, and no dialog is shown.
        main.findViewById<View>(R.id.btn_listClassrooms_etkinlikolustur).performClick()   // the picker again: the ticked class shows ticked, unasked
        val again = next(main, ListDisplay::class.java).findViewById<RecyclerView>(R.id.custom_list)
        listOf("Merkez Şube", "İlkokul").forEach { row(again, it).findViewById<View>(R.id.cv_sube_etkinlik).performClick() }
        assertTrue(row(again, "2-A").findViewById<android.widget.CheckBox>(R.id.selectCb).isChecked && ShadowDialog.getShownDialogs().none { it.isShowing })
        resume(main)
        main.findViewById<android.widget.EditText>(R.id.inp_etkinlikAdi).setText("Spor Şenliği")
        main.findViewById<View>(R.id.inp_date).performClick(); idle()
        val day = LocalDate.now().plusDays(2)
        (dialog() as android.app.DatePickerDialog).updateDate(day.year, day.monthValue - 1, day.dayOfMonth); confirm()
        val fab = main.findViewById<View>(R.id.fab_etkinlikolustur)
        // Without times, or the all-day toggle, the save button stays hidden.
        assertEquals(View.INVISIBLE, fab.visibility)   // no times yet
        // The all-day toggle alone completes the form.
        main.findViewById<View>(R.id.btnAllDayToggle).performClick()
        assertEquals(View.VISIBLE, fab.visibility)
        fab.performClick(); idle()
        confirm("1 sınıf seçildi")
        assertEquals("Kayıt başarılı.", confirm("Kayıt"))
        val e = store.getAsJsonArray("etkinlikler")[2].asJsonObject
        // TAMGUN is true, no students are listed, and the class is listed by its id "1".
        assertEquals("Spor Şenliği|$day|true|[]|[\"1\"]", listOf("AD", "TARIH", "TAMGUN", "KULLANICILISTE", "SINIFLISTE").joinToString("|") { if (e[it].isJsonArray) e[it].toString() else e[it].asString })
        openMenu(main, "001"); openMenu(main, "002")
        // Reopening the form starts with an empty participant selection.
        assertEquals("Bir katılımcı seçilmedi.", main.findViewById<TextView>(R.id.tvChoosedInformation).text.toString())
    }

    @Test fun eventFormShownAgainListsEachBranchOnceAndChecksTimesAgainstTheShownOnes() {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "002")
        openMenu(main, "001")
        // Going back shows the form again, and its view is built anew.
        main.onBackPressedDispatcher.onBackPressed(); idle()   // back to the form: its view is made again
        // Waits until the progress dialog of the reload has closed.
        waitFor("branches") { ShadowDialog.getShownDialogs().none { it is android.app.ProgressDialog && it.isShowing } }
        val start = main.findViewById<TextView>(R.id.inp_startTime); val end = main.findViewById<TextView>(R.id.inp_endTime)
        // The end time is picked first, at 11:00.
        pickTime(end, 11, 0)
        pickTime(start, 12, 0)   // after the end picked first: refused, the field stays empty
        // A 12:00 start after an 11:00 end is refused, and the start stays empty.
        assertEquals("Bitiş saati başlangıç saatinden önce olamaz" to "", confirm() to "${start.text}")
        pickTime(start, 10, 0)
        // With start 10:00 and end 11:00, a 12:00 start is refused and 10:00 stays.
        pickTime(start, 12, 0)   // after the end: refused, the field keeps 10:00
        assertEquals("Bitiş saati başlangıç saatinden önce olamaz", confirm())
        // The end is now checked against the shown 10:00 start, so 10:30 is accepted.
        pickTime(end, 10, 30)
        assertEquals("10:00-10:30", "${start.text}-${end.text}")
        main.findViewById<View>(R.id.btn_listClassrooms_etkinlikolustur).performClick()
        val rv = next(main, ListDisplay::class.java).findViewById<RecyclerView>(R.id.custom_list)
        // Building the view twice must not list a branch twice.
        assertEquals(1, rows(rv).count { texts(it).contains("Merkez Şube") })
    }
}
