/*
 * Tests the calling flows: a teacher calling a parent from the class list, a manager's contact
 * lists filtered by term and registration status, past calls, calling a listed user, and
 * CallManager used directly. A call goes from the phone button, through a reason dialog where the
 * screen asks for one, to a MaterialDialog asking about the caller's number. After that dialog the
 * store gains a record in "aramalar" and CallLogService is started. Phone-state broadcasts then
 * end the call, and the result dialog writes the outcome back. Checks read records through calls()
 * and last(). The local broadcast singleton is reset before every test.
 */
package com.tl.okyanusiletisim

import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.tl.okyanusiletisim.base.session.UserType
import com.tl.okyanusiletisim.core.CallLogService
import com.tl.okyanusiletisim.core.CallManager
import com.tl.okyanusiletisim.core.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CallsTest : AppTest() {
    /** A new process: the local broadcasts start without the call screens of earlier tests listening. */
    @Before fun freshLocalBroadcasts() {
        // Sets LocalBroadcastManager's static instance to null, so the next getInstance builds a
        // new manager with no receivers.
        androidx.localbroadcastmanager.content.LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * The call records in stored order.
     */
    private fun calls() = store.getAsJsonArray("aramalar").map { it.asJsonObject }
    /**
     * The listed fields of the newest record, as strings, in the order asked for.
     */
    private fun last(vararg f: String) = f.map { calls().last()[it].asString }

    /**
     * Lays the list out 720×4000 before reading it, so the RecyclerView has created child views
     * for its items. Without a layout pass, childCount can be zero.
     */
    private fun rows(main: MainActivity, list: Int): List<View> {
        val rv = main.findViewById<RecyclerView>(list)
        rv.measure(0, 0); rv.layout(0, 0, 720, 4000); idle()
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** The parents' phone buttons of every student row, in list order. */
    private fun phoneButtons(main: MainActivity, list: Int) = rows(main, list).flatMap { row ->
        val c = row.findViewById<ViewGroup>(R.id.ll_expansion_ogrenciveli_container)
        (0 until c.childCount).map { c.getChildAt(it).findViewById<View>(R.id.btn_ogrenciara_listitem_arama) }
    }

    /** Taps the phone (or start button), answers "Ara" on the code's confirmation and waits for the server's call record. */
    private fun callAndConfirm(phone: View?, expectedCalls: Int) {
        // A null phone means the confirmation is already open, having followed the reason dialog.
        phone?.performClick(); idle()
        val d = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(texts(d.window!!.decorView).any { it.endsWith(" geçerli numaranız mı?") })
        d.getActionButton(WhichButton.POSITIVE).performClick()
        // expectedCalls is the total number of records in the store, seeded ones included.
        waitFor("call record") { calls().size == expectedCalls }
        // Only after a direct phone tap: a new dialog, other than the confirmation, must be
        // showing.
        if (phone != null) waitFor("waiting spinner") { ShadowDialog.getLatestDialog() !== d && ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    private fun select(main: MainActivity, spinner: Int, pick: (Any) -> Boolean) {
        val s = main.findViewById<Spinner>(spinner)
        waitFor("spinner items") { (s.adapter?.count ?: 0) > 0 }
        // Picks the first item that matches. If none matches, first throws and the test fails.
        s.setSelection((0 until s.adapter.count).first { pick(s.adapter.getItem(it)) }); idle()
    }

    /** The phone state as the system reports it: the PHONE_STATE broadcast (ShadowTelephonyManager only notifies listeners). */
    private fun phone(state: Int, extra: String) {
        // The shadow's state is set too, so code asking TelephonyManager gets the same state as
        // the broadcast says.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(state)
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, extra)); idle()
    }

    @Test fun teacherCallsParentWithReasonLogsResultAndSeesItInPastCalls() {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "028")
        waitFor("students") { main.findViewById<RecyclerView>(R.id.rv_arama)?.adapter?.itemCount == 2 }
        // Students of the default class, in list order.
        assertEquals(listOf("Can Demir", "Ela Arslan"), rows(main, R.id.rv_arama).map { it.findViewById<TextView>(R.id.tv_ogrenciad_listitem_arama).text.toString() })
        // The teacher's own number is preselected as the caller.
        assertEquals("05321000001", main.findViewById<Spinner>(R.id.spinner_kullaniciTelefon_arama).selectedItem.toString())
        val phones = phoneButtons(main, R.id.rv_arama)
        assertEquals(3, phones.size) // Can: father and mother, Ela: mother
        // the reason first, then the number check, then the call is logged (status 4) and followed by the service
        phones[1].performClick()
        waitFor("reasons") { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.let { texts(it.window!!.decorView).contains("Bilgilendirme") } == true }
        val reasons = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        // Lays out the reason list so its rows exist and can be clicked.
        reasons.measure(0, 0); reasons.layout(0, 0, 720, 2000)
        (0 until reasons.childCount).map { reasons.getChildAt(it) }.first { texts(it) == listOf("Bilgilendirme") }.performClick(); idle()
        // Null because the confirmation already follows the reason. The total of 2 is one seeded
        // record plus this one.
        callAndConfirm(null, 2)
        // Status 4 and reason 2, with the callee's name and the branch phone, are stored when the
        // call starts.
        assertEquals(listOf("05321000001", "05321000007", "50000000010", "Elif Demir", "02120000001", "4", "2"),
            last("TEL_ARAYAN", "TEL_ARANAN", "TC_ARAMASEBEP", "ADSOYAD_ARANAN", "SUBE_TEL", "ID_ARAMADURUM", "ID_ARAMASEBEP"))
        waitFor("call service") { shadowOf(app).peekNextStartedService() != null }
        // Builds the service from the intent the app started and runs its start command.
        Robolectric.buildService(CallLogService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1); idle()
        phone(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK)
        // Only dialogs raised once the phone goes idle are counted.
        ShadowDialog.reset()
        phone(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE)
        waitFor("result dialog") { ShadowDialog.getShownDialogs().isNotEmpty() }
        // The call-end handling shows exactly one result dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size) // call_end once
        val result = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(texts(result.window!!.decorView).contains("Arama Sonuç"))
        System.setProperty("robolectric.useRealSpinnerSelection", "true") // the shadow reports a null row view
        // Selects the second status and lays the spinner out, so its selection callback runs.
        try { result.findViewById<Spinner>(R.id.spinner_aramadurum).apply { setSelection(1); measure(0, 0); layout(0, 0, 600, 100) }; idle() }
        finally { System.clearProperty("robolectric.useRealSpinnerSelection") }
        result.findViewById<EditText>(R.id.et_aramasonuc).setText("Veli bilgilendirildi")
        result.getActionButton(WhichButton.POSITIVE).performClick()
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == "Arama başarıyla kaydedildi." }
        // The count stays 2, so the result updated the record of this call rather than adding a
        // new one.
        assertEquals(2, calls().size)
        assertEquals(listOf("2", "Veli bilgilendirildi", "2", "05321000007"), last("ID_ARAMADURUM", "GORUSME_NOT", "ID_ARAMASEBEP", "TEL_ARANAN"))

        openMenu(main, "029")
        waitFor("past calls") { main.findViewById<RecyclerView>(R.id.rv_gecmisaramalar)?.adapter?.itemCount == 2 }
        val status = rows(main, R.id.rv_gecmisaramalar).map { it.findViewById<TextView>(R.id.tv_durumtext) }
        assertEquals(listOf("Elif Demir - Can Demir / Görüşüldü", "Mehmet Demir - Can Demir / Görüşüldü"), status.map { it.text.toString() })
        // The first past call's status text uses the green colour.
        assertEquals(app.getColor(R.color.material_green_400), status[0].currentTextColor)
    }

    @Test fun classChangedBeforeItsStudentsArriveListsOnlyTheChosenClass() {
        // Adds class "2-B" with one student, Deniz Kurt, so switching classes returns a different
        // list.
        store.getAsJsonArray("siniflar").add(com.google.gson.JsonParser.parseString("""{"ID_SINIF":"4","AD":"2-B","ID_SUBE":"1","ID_KADEME3":"1","DANISMAN":"11111111110"}"""))
        store.getAsJsonArray("ogrenciler").add(com.google.gson.JsonParser.parseString("""{"TCKIMLIKNO":"50000000050","AD":"Deniz","SOYAD":"Kurt","ID_SINIF":"4","SIRA":1,"TEL":[["05321000009","Ayla Kurt","Anne"]]}"""))
        val main = login("11111111110", "ogretmen")
        openMenu(main, "028")
        val rv = main.findViewById<RecyclerView>(R.id.rv_arama)
        waitFor("2-A") { rv.adapter?.itemCount == 2 }
        val classes = main.findViewById<Spinner>(R.id.spinnerSinif_arama)
        // Both selections are made while the server cannot answer, so the "2-B" reply is still
        // pending when "2-A" is chosen again.
        synchronized(server) { pick(classes, 1); pick(classes, 0) }   // 2-B, and back to 2-A before 2-B's students arrive
        waitFor("2-A again") { rv.adapter?.itemCount ?: 0 >= 2 }
        // Lets any late reply be handled before the list is read, so a stale "2-B" list would show
        // up here.
        idle()
        assertEquals(listOf("Can Demir", "Ela Arslan"), rows(main, R.id.rv_arama).map { it.findViewById<TextView>(R.id.tv_ogrenciad_listitem_arama).text.toString() })
    }

    @Test fun contactListsListTermStudentsSortedAndCallGuardians() {
        val main = login("33333333330", "yonetici")
        openMenu(main, "031")
        val year = java.time.LocalDate.now().year.toString()
        // The term whose label is just the current year.
        select(main, R.id.spr_donem) { it == year }
        main.findViewById<View>(R.id.btn_listele).performClick()
        waitFor("students") { main.findViewById<RecyclerView>(R.id.rv_iletisim)?.adapter?.itemCount == 2 }
        assertEquals(listOf("Can Demir", "Ela Arslan"), rows(main, R.id.rv_iletisim).map { it.findViewById<TextView>(R.id.tv_ogrenciad_listitem_arama).text.toString() })
        // Index 2 is Ela's guardian: Can's two phones come first.
        callAndConfirm(phoneButtons(main, R.id.rv_iletisim)[2], 2)
        assertEquals(listOf("05321000004", "05321000005", "Zeynep Arslan", "02120000001"), last("TEL_ARAYAN", "TEL_ARANAN", "ADSOYAD_ARANAN", "SUBE_TEL"))

        openMenu(main, "034") // active term and registration status: new students only
        // The active term's label starts with the year and a dash.
        select(main, R.id.spr_donem) { it.toString().startsWith("$year-") }
        select(main, R.id.spr_kayit_durum) { it == "Yeni Öğrenci" }
        main.findViewById<View>(R.id.btn_listele).performClick()
        waitFor("new students") { main.findViewById<RecyclerView>(R.id.rv_iletisim)?.adapter?.itemCount == 1 }
        assertEquals("Ela Arslan", rows(main, R.id.rv_iletisim)[0].findViewById<TextView>(R.id.tv_ogrenciad_listitem_arama).text.toString())
        // The only new student's first guardian, which makes the third call record.
        callAndConfirm(phoneButtons(main, R.id.rv_iletisim)[0], 3)
        // The reason id stored is the student's number.
        assertEquals(listOf("05321000005", "50000000030"), last("TEL_ARANAN", "TC_ARAMASEBEP"))
    }

    @Test fun contactListsShowOnlyEachResponse() {
        val main = login("33333333330", "yonetici")
        val year = java.time.LocalDate.now().year.toString()
        // Lists again and waits until both the row count and the total phone buttons match, so
        // rows bound with stale phones fail the wait.
        fun list(n: Int, phones: Int) {
            main.findViewById<View>(R.id.btn_listele).performClick()
            waitFor("$n students, $phones phones") { main.findViewById<RecyclerView>(R.id.rv_iletisim)?.adapter?.itemCount == n
                && phoneButtons(main, R.id.rv_iletisim).size == phones }
        }
        openMenu(main, "031")
        select(main, R.id.spr_donem) { it == year }
        list(2, 3)
        // the guardians' numbers are gone: the rows are bound again without the earlier phones
        store.getAsJsonArray("ogrenciler").forEach { it.asJsonObject.add("TEL", com.google.gson.JsonArray()) }
        list(2, 0)
        // Gives the first student a single guardian number.
        store.getAsJsonArray("ogrenciler")[0].asJsonObject.add("TEL", com.google.gson.JsonParser.parseString("[[\"05321000002\",\"Mehmet Demir\",\"Baba\"]]"))
        openMenu(main, "034")
        select(main, R.id.spr_donem) { it.toString().startsWith("$year-") }
        list(2, 1)
        store.getAsJsonArray("ogrenciler")[0].asJsonObject.add("TEL", com.google.gson.JsonArray())
        list(2, 0)
        // no former students: the listing for the earlier status goes
        select(main, R.id.spr_kayit_durum) { it == "Eski Öğrenci" }
        store.getAsJsonArray("ogrenciler").forEach { it.asJsonObject.addProperty("KAYITDURUM", "Y") }
        list(0, 0)
    }

    @Test fun contactScreensLeftBeforeTheirListsArriveOrWithoutActiveTerm() {
        store.remove("donem")
        val main = login("33333333330", "yonetici")
        for (code in listOf("031", "034", "029")) {
            // Switches menus one after another with the listener fired and transactions run,
            // without waiting for any list to load.
            main.leftDrawer!!.setSelection(code.toLong(), true); main.supportFragmentManager.executePendingTransactions()
        }
        idle()
        // The last menu chosen is the one on screen.
        assertTrue(main.screen() is com.tl.okyanusiletisim.ogretmen.fragments.GecmisAramalarFragment)
        // no active term: the term is asked for
        openMenu(main, "034")
        // With the term records removed, the screen still loads its branches.
        waitFor("branches") { main.findViewById<Spinner>(R.id.spr_sube)?.adapter != null }
        main.findViewById<View>(R.id.btn_listele).performClick(); idle()
        // Listing with no term chosen is answered by a "Dönem Seçiniz" dialog.
        assertEquals("Dönem Seçiniz", message(ShadowDialog.getLatestDialog()))
    }

    @Test fun callManagerReportsEachOutcomeAndKeepsLandlines() {
        val main = login("11111111110", "ogretmen")
        val errors = mutableListOf<String>()
        // Builds the manager by hand and collects errors through its listener.
        val m = CallManager(main).apply {
            fromPhone = "05321000001"; toPhone = "05321000007"; subePhone = "02120000001"; idCallReason = "2"
            callStateListener = object : CallManager.CallStateListener {
                override fun onCallEnd(guid: String, idCallReason: String) {}
                override fun onError(err: String) { errors += err }
            }
        }
        m.startCall(true) // a logged call without the callee's name and number
        assertEquals(listOf("Lütfen seçim yaptığınızdan emin olun"), errors)
        var saved: String? = "-"
        // An empty note: the callback receives null.
        m.saveCall("G-1", "2", "") { saved = it }
        assertNull(saved)
        m.toName = "Elif Demir"; m.toTcNo = "50000000010"
        m.saveCall("G-1", "2", "Not") { saved = it }
        // With a name and a number set, saving reaches the store and the callback receives the
        // guid.
        waitFor("saved") { saved == "G-1" }
        assertEquals(listOf("G-1", "Not"), last("GUID", "GORUSME_NOT"))
        // For these inputs, "+90" and the bare ten-digit mobile both become the eleven-digit
        // number with a leading 0, and the landline is unchanged.
        assertEquals(listOf("05321234567", "05321234567", "02125551234"), listOf("+905321234567", "5321234567", "02125551234").map { m.truthPhone(it) })
    }

    @Test fun callScreenOpenedAgainAsksTheResultOnceAndStoppedServiceLetsGo() {
        val main = login("11111111110", "ogretmen")
        // Leaving the call screen and coming back, as the trailing comment notes, gives the kept
        // screen a new view.
        openMenu(main, "028"); openMenu(main, "029"); openMenu(main, "028") // back to the kept screen: its view is made again
        ShadowDialog.reset()
        // Sends the call_end event the call screen listens for.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("Call_State")
            .putExtra("state", "call_end").putExtra("guid", "G-1").putExtra("idAramaSebep", "2")); idle()
        // Exactly one result dialog in the main activity, so the remade view did not register a
        // second receiver.
        assertEquals(1, ShadowDialog.getShownDialogs().count { (it as? MaterialDialog)?.windowContext === main })
        // a call service stopped before any call: its receivers go with it
        Robolectric.buildService(CallLogService::class.java, Intent(app, CallLogService::class.java)).create().startCommand(0, 1).destroy()
        // No receiver of CallLogService or of its nested classes is left registered.
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver.javaClass.name.startsWith(CallLogService::class.java.name) })
    }

    @Test fun adminCallsListedUser() {
        val main = login("33333333330", "yonetici")
        openMenu(main, "015")
        // Users of type 3.
        select(main, R.id.spinner_sube_yetkiKullaniciTip_mudur) { (it as UserType).idKullanicitipi == 3 }
        waitFor("classes") { (main.findViewById<Spinner>(R.id.spinner_sinif_ogretmendemo_mudur).adapter?.count ?: 0) > 0 }
        main.findViewById<View>(R.id.button_listusers_ogretmendemo_mudur).performClick()
        waitFor("users") { (main.findViewById<RecyclerView>(R.id.rv_ogretmendemo_mudur)?.adapter?.itemCount ?: 0) >= 2 }
        // The listed user whose row mentions "Ali".
        val row = rows(main, R.id.rv_ogretmendemo_mudur).first { texts(it).any { t -> t.contains("Ali") } }
        // Opens the call screen for that user.
        row.findViewById<View>(R.id.imgBtn_call).performClick(); idle()
        waitFor("caller numbers") { (main.findViewById<Spinner>(R.id.spinner_kullaniciTelefon_arama)?.adapter?.count ?: 0) > 0 }
        assertTrue(screenTexts(main).toString(), screenTexts(main).any { it.contains("Ali") })
        // ll_startCall replaces a guardian's phone button as the start of the call, and its record
        // is the second in the store.
        callAndConfirm(main.findViewById(R.id.ll_startCall), 2)
        // The reason id stored is the called user's number.
        assertEquals(listOf("05321000004", "05321000006", "11111111128", "02120000001"), last("TEL_ARAYAN", "TEL_ARANAN", "TC_ARAMASEBEP", "SUBE_TEL"))
    }
}
