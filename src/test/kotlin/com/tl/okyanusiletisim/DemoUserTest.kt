/*
 * Drives the admin's demo-user screen, opened by menu code 015, through its views: the admin
 * account logs in, the filter spinners load, values are picked by their shown label, users are
 * listed and the laid-out rows are read. Logging in as another user, from a row or by a typed TC
 * number, starts LoginActivity and then MainActivity, and restart follows that chain to the
 * rebuilt drawer. Assertions read SessionManager, where mainUser holds the admin while another
 * user is current and is null again after going back.
 */
package com.tl.okyanusiletisim

import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tl.okyanusiletisim.admin.DemoUserFragment
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.core.login.LoginActivity
import com.tl.okyanusiletisim.core.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class DemoUserTest : AppTest() {

    private fun openDemo(): Pair<MainActivity, DemoUserFragment> {
        val main = login("33333333330", "yonetici")
        openMenu(main, "015")
        // single() fails the test unless menu 015 added exactly one DemoUserFragment.
        val f = main.supportFragmentManager.fragments.filterIsInstance<DemoUserFragment>().single()
        // Picks need loaded spinners: the class spinner must hold more than one entry and the
        // user-type spinner must have an adapter before any test selects from them.
        waitFor("filters") { spin(f, R.id.spinner_sinif_ogretmendemo_mudur).adapter?.count ?: 0 > 1 && spin(f, R.id.spinner_sube_yetkiKullaniciTip_mudur).adapter != null }
        return main to f
    }
    private fun spin(f: DemoUserFragment, id: Int) = f.requireView().findViewById<Spinner>(id)
    private fun pick(f: DemoUserFragment, id: Int, label: String) {
        val s = spin(f, id)
        // first() throws when no entry's toString equals label; idle() lets the selection listener
        // run before the next step reads the screen.
        s.setSelection((0 until s.adapter.count).first { s.adapter.getItem(it).toString() == label }); idle()
    }
    /**
     * A RecyclerView creates its child views only during layout, so it is measured and laid out on
     * a 720×4000 area before its children are read.
     */
    private fun rows(f: DemoUserFragment) = f.requireView().findViewById<RecyclerView>(R.id.rv_ogretmendemo_mudur).let { rv ->
        rv.measure(0, 0); rv.layout(0, 0, 720, 4000); (0 until rv.childCount).map { rv.getChildAt(it) } }
    private fun listUsers(f: DemoUserFragment, count: Int) {
        f.requireView().findViewById<Button>(R.id.button_listusers_ogretmendemo_mudur).performClick()
        // The wait ends only at exactly count rows, so a list that has not changed size yet keeps
        // it polling.
        waitFor("$count users") { rows(f).size == count }
    }
    private fun restart(from: android.app.Activity): MainActivity {
        // The new session passes through LoginActivity into MainActivity; more than three drawer
        // items means its menu has loaded.
        val login = next(from, LoginActivity::class.java)
        val main = next(login, MainActivity::class.java)
        waitFor("menu") { main.leftDrawer?.drawerItems?.size ?: 0 > 3 }
        return main
    }

    /**
     * The user-type and branch filters give two users and the class filter narrows them to one,
     * whose login button is pressed. Going back through the header link and the dialog's positive
     * button makes the admin current again and hides the link.
     */
    @Test fun adminListsUsersByFiltersLogsInAsOneAndReturns() {
        val (main, f) = openDemo()
        pick(f, R.id.spinner_sube_yetkiKullaniciTip_mudur, "Veli")
        pick(f, R.id.spinner_sube_ogretmendemo_mudur, "Merkez Şube")
        listUsers(f, 2)
        pick(f, R.id.spinner_sinif_ogretmendemo_mudur, "6-B")
        listUsers(f, 1)
        val row = rows(f).single()
        assertEquals("Mehmet Demir", row.findViewById<TextView>(R.id.tv_demouser_name).text.toString())
        row.findViewById<Button>(R.id.btn_login_demouser).performClick()
        waitFor("restart") { shadowOf(main).peekNextStartedActivity() != null }

        val asParent = restart(main)
        assertEquals("22222222220", SessionManager.currentUser!!.tcKimlikNo)
        assertEquals("50000000010", SessionManager.selectedOgrenci!!.tckimlikno)
        assertEquals("33333333330", SessionManager.mainUser!!.tcKimlikNo)
        // sessions() is indexed by the current session token and must give the TC number of the
        // user now logged in.
        assertEquals("22222222220", sessions()[SessionManager.currentUser!!.oturum])
        val back = asParent.leftDrawer!!.header.findViewById<TextView>(R.id.tv_backto_mainuser)
        assertEquals(SessionManager.mainUser.toString(), back.text.toString())
        back.performClick(); idle()
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick(); idle()

        val asAdmin = restart(asParent)
        assertEquals("33333333330", SessionManager.currentUser!!.tcKimlikNo)
        assertNull(SessionManager.mainUser)
        assertEquals(android.view.View.GONE, asAdmin.leftDrawer!!.header.findViewById<TextView>(R.id.tv_backto_mainuser).visibility)
    }

    @Test fun branchWithoutPhoneStillListsItsUsers() {
        // The first branch loses its TELEFON field before the screen opens; it must still be
        // offered by name and list both users.
        store.getAsJsonArray("subeler")[0].asJsonObject.remove("TELEFON")
        val (_, f) = openDemo()
        pick(f, R.id.spinner_sube_yetkiKullaniciTip_mudur, "Veli")
        pick(f, R.id.spinner_sube_ogretmendemo_mudur, "Merkez Şube")
        listUsers(f, 2)
    }

    /**
     * A five-digit number gets the validation message, an unknown eleven-digit one gets the
     * failure dialog and starts nothing, and a known one restarts into that user; the reopened
     * dialog is then prefilled with that number.
     */
    @Test fun tcNumberDialogChecksNumberReportsFailureAndRemembersLastNumber() {
        val (main, f) = openDemo()
        fun dialog(tc: String) {
            f.requireView().findViewById<Button>(R.id.btnTcNoGiris).performClick(); idle()
            val d = ShadowDialog.getLatestDialog()
            d.findViewById<EditText>(R.id.etNote_customdialog).setText(tc)
            d.findViewById<Button>(android.R.id.button1).performClick(); idle()
        }
        dialog("12345")
        assertEquals("Lütfen geçerli bir tcno girin.", message(ShadowDialog.getLatestDialog()))
        dialog("99999999990")
        waitFor("failure message") { ShadowDialog.getShownDialogs().any { message(it) == "Giriş İşlemi Başarısız!" } }
        assertNull(shadowOf(main).nextStartedActivity)
        dialog("11111111110")
        waitFor("restart") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("11111111110", SessionManager.currentUser!!.tcKimlikNo)
        assertEquals("11111111110", sessions()[SessionManager.currentUser!!.oturum])
        f.requireView().findViewById<Button>(R.id.btnTcNoGiris).performClick(); idle()
        assertEquals("11111111110", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.etNote_customdialog).text.toString())
    }
}
