/*
 * Robolectric tests of the session flow: app start and the version check, password and portal
 * sign-on, restoring a stored session, switching role and student, and logging out. Each test
 * first edits the shared JSON store when it needs other data from the server. It then drives the
 * activities through their views and drawer listeners and waits until the app reaches the expected
 * state. Three helpers support the tests: one finds the no-permission dialog by its text, one
 * reads the left drawer's item identifiers, and one clicks a right drawer item by its identifier.
 */
package com.tl.okyanusiletisim

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.tl.okyanusiletisim.base.BaseApplication
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.core.login.LoginActivity
import com.tl.okyanusiletisim.core.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

class SessionTest : AppTest() {
    /**
     * Finds the most recently shown dialog whose message contains "yetkisi", the no-role notice
     * checked in the last test. It gives null while no such dialog is shown.
     */
    private fun guard() = ShadowDialog.getShownDialogs().lastOrNull { message(it)?.contains("yetkisi") == true }
    private fun leftCodes(main: MainActivity) = main.leftDrawer!!.drawerItems.map { it.identifier }
    private fun rightItem(main: MainActivity, id: Long) {
        val item = main.rightDrawer!!.drawerItems.first { it.identifier == id }
        // Calls the drawer's click listener directly with a null view and position 0 instead of
        // tapping a view. Idling afterwards lets the role switch or logout that the click starts
        // go ahead.
        main.rightDrawer!!.onDrawerItemClickListener!!.onItemClick(null, 0, item); idle()
    }

    @Test fun appStartInitialisesAndEqualVersionShowsNoUpdateDialog() {
        val a = launch()
        assertTrue(a.application is BaseApplication)
        assertNotNull(BaseApplication.upCatcher)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // Idle, sleep and idle again give the asynchronous version check time to answer, and its
        // result time to reach the main looper, before the no-dialog assert.
        idle(); Thread.sleep(300); idle()
        // The remote version in the store equals the build's version code, so no update dialog is
        // expected.
        assertEquals(BuildConfig.VERSION_CODE.toString(), store.getAsJsonArray("surumler")[0].asJsonObject["GOOGLE"].asString)
        assertNull(message(ShadowDialog.getLatestDialog()))
    }

    @Test fun newerRemoteVersionShowsTheUpdateDialog() {
        // Raising the remote version to VERSION_CODE + 1 (for example 41 against a build of 40)
        // makes the app demand an update.
        store.getAsJsonArray("surumler")[0].asJsonObject.addProperty("GOOGLE", "${BuildConfig.VERSION_CODE + 1}")
        launch()
        waitFor("update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val d = ShadowDialog.getLatestDialog()
        assertEquals("Devam edebilmek için uygulamayı güncellemeniz gerekmektedir", message(d))
        // The update dialog cannot be dismissed, so the user cannot get past it.
        assertFalse(shadowOf(d).isCancelable)
    }

    @Test fun failedVersionCheckLeavesTheLoginScreenUp() {
        System.setProperty("api.base", "http://127.0.0.1:1") // no server answers: the phone is offline
        val a = launch()
        // The version request counts as finished once TL_RequestMgr logs a line naming
        // UygulamaWebMobilSurum. After that, the login screen must still be open and show no
        // dialog.
        waitFor("failed version check") { ShadowLog.getLogsForTag("TL_RequestMgr").any { it.msg.contains("UygulamaWebMobilSurum") } }
        idle()
        assertTrue(a is LoginActivity && !a.isFinishing)
        assertNull(message(ShadowDialog.getLatestDialog()))
    }

    @Test fun signOnThroughPortalOpensBrowserAndCallbackLogsIn() {
        val a = launch() as LoginActivity
        // Tab 1 is the portal tab. Pressing login there opens a browser intent instead of doing a
        // password login.
        a.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        a.findViewById<android.widget.EditText>(R.id.et_username).setText("11111111110")
        a.findViewById<android.view.View>(R.id.btn_login).performClick()
        waitFor("portal link") { shadowOf(a).peekNextStartedActivity() != null }
        val browser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The message argument prints the whole URI if the identity number is missing from it.
        assertTrue(browser.dataString, browser.dataString!!.contains("TCKIMLIKNO=11111111110"))
        assertEquals("Hoşgeldin Ayşe Yılmaz", a.findViewById<TextView>(R.id.tv_login_title).text.toString())

        // This deep link brings the session token back from the portal. The next assert checks
        // that the app's manifest routes the link to one of its activities.
        val callback = Intent(Intent.ACTION_VIEW, Uri.parse("okyanusiletisim://login?OTURUM=SSO-OGRETMEN-1"))
        assertTrue(app.packageManager.queryIntentActivities(callback.setPackage(app.packageName), 0).isNotEmpty())
        val login = launch(callback)
        waitFor("sign-on") { shadowOf(login).peekNextStartedActivity() != null }
        val main = next(login, MainActivity::class.java)
        // Waits until the left drawer holds more than three items, which is taken as the role's
        // menu having loaded.
        waitFor("menu") { main.leftDrawer?.drawerItems?.size ?: 0 > 3 }
        assertEquals("11111111110", SessionManager.currentUser!!.tcKimlikNo)
        // sessions() maps a token to an identity number, so the server must have registered the
        // app's token for this user.
        assertEquals("11111111110", sessions()[SessionManager.currentUser!!.oturum])
    }

    @Test fun signOnForUserWithoutPortalAccountShowsMessage() {
        val a = launch() as LoginActivity
        a.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        a.findViewById<android.widget.EditText>(R.id.et_username).setText("11111111128")
        a.findViewById<android.view.View>(R.id.btn_login).performClick()
        waitFor("message") { !message(ShadowDialog.getLatestDialog()).isNullOrEmpty() }
        assertEquals("Techpass kullanıcısı bulunamadı!", message(ShadowDialog.getLatestDialog()))
        // After the failure the tab returns to position 0, and no browser is started.
        assertEquals(0, a.findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition)
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test fun storedSessionOpensMainScreenOnNextStart() {
        login("22222222220", "veli")
        val again = launch()
        // With a stored session, the launcher activity finishes at once and hands over to the main
        // screen.
        assertTrue(again.isFinishing)
        val main = next(again, MainActivity::class.java)
        waitFor("menu") { main.leftDrawer?.drawerItems?.size ?: 0 > 3 }
        assertEquals("50000000010", SessionManager.selectedOgrenci!!.tckimlikno)
        // Item 8 belongs to the parent role's menu; the parent-role test below waits for the same
        // item.
        assertTrue(leftCodes(main).contains(8L))
    }

    @Test fun switchRoleFetchesMenuForNewRole() {
        val main = login("33333333330", "yonetici")
        // Item 33 is missing from the starting role's menu, so its appearance after choosing role
        // 53 shows that the new menu was fetched.
        assertFalse(leftCodes(main).contains(33L))
        rightItem(main, 53)
        waitFor("menu of role 53") { leftCodes(main).contains(33L) }
        assertEquals(53, SessionManager.selectedUserType!!.idKullanicitipi)
        // The filter drops identifiers outside 0..99, and the remaining items must come in exactly
        // this order.
        assertEquals(listOf(1L, 0L, 15L, 28L, 29L, 31L, 33L, 34L), leftCodes(main).filter { it in 0..99 })
    }

    @Test fun switchToParentRoleWithoutStudentsSelectsNone() {
        // Adds type 5 to the TIPLER of the user at index 4 of the store, so the account logged in
        // below can switch to the parent role.
        store.getAsJsonArray("kullanicilar")[4].asJsonObject.getAsJsonArray("TIPLER").add(5)
        val main = login("33333333330", "yonetici")
        rightItem(main, 5)
        waitFor("menu of the parent role") { leftCodes(main).contains(8L) }
        assertEquals(5, SessionManager.selectedUserType!!.idKullanicitipi)
        // This user has no students, so no student is selected after the switch.
        assertNull(SessionManager.selectedOgrenci)
    }

    @Test fun switchSelectedStudentFromLeftHeader() {
        val main = login("22222222220", "veli")
        val header = main.leftDrawer!!.header.findViewById<TextView>(R.id.tv_changeOgrenci)
        header.performClick(); idle()
        val rv = (ShadowDialog.getLatestDialog() as com.afollestad.materialdialogs.MaterialDialog).getRecyclerView()
        // Measuring and laying out the list by hand makes it create view holders; without a layout
        // pass, findViewHolderForAdapterPosition finds none.
        rv.measure(0, 0); rv.layout(0, 0, 500, 1000)
        assertEquals(2, rv.adapter!!.itemCount)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick(); idle()
        assertEquals("50000000020", SessionManager.selectedOgrenci!!.tckimlikno)
        // The header shows the selected student's toString().
        assertEquals(SessionManager.selectedOgrenci.toString(), header.text.toString())
    }

    @Test fun logoutSendsLogOutAndShowsLoginWithClearedTask() {
        val main = login("11111111110", "ogretmen")
        val token = SessionManager.currentUser!!.oturum
        assertTrue(sessions().containsKey(token))
        // -500 is the identifier of the right drawer's logout item.
        rightItem(main, -500)
        waitFor("LogOut at the server") { !sessions().containsKey(token) }
        assertNull(SessionManager.currentUser)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test fun userWithoutRoleIsLoggedOutWithMessage() {
        // An empty TIPLER leaves the user at index 1, the account logged in below, without any
        // role.
        store.getAsJsonArray("kullanicilar")[1].asJsonObject.add("TIPLER", JsonArray())
        val a = launch()
        a.findViewById<android.widget.EditText>(R.id.et_username).setText("11111111128")
        a.findViewById<android.widget.EditText>(R.id.et_password).setText("ogretmen2")
        a.findViewById<android.view.View>(R.id.btn_login).performClick()
        waitFor("login") { shadowOf(a).peekNextStartedActivity() != null }
        val token = SessionManager.currentUser!!.oturum
        val main = next(a, MainActivity::class.java)
        waitFor("guard") { guard() != null }
        assertEquals("Kullanıcınızın yetkisi bulunmamaktadır, çıkış yapılıyor..", message(guard()))
        assertFalse(shadowOf(guard()).isCancelable)
        // The session is cleared while the dialog is still up, before the user presses OK.
        assertNull(SessionManager.currentUser)
        waitFor("LogOut at the server") { !sessions().containsKey(token) }
        // button1 is the dialog's positive button, which leads back to the login screen.
        guard()!!.findViewById<android.view.View>(android.R.id.button1).performClick(); idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
