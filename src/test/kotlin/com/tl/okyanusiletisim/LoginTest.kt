/*
 * Checks the login screen through LoginActivity: the launcher shows it with two tabs, a correct TC
 * number and password reach MainActivity with the drawer menu the server returns, and a missing or
 * wrong password leaves the user there with no session.
 */
package com.tl.okyanusiletisim

import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.tabs.TabLayout
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.core.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : AppTest() {
    @Test fun launcherShowsLoginScreen() {
        val a = launch()
        assertTrue(a is LoginActivity)
        assertEquals(2, a.findViewById<TabLayout>(R.id.tab_layout).tabCount)
        assertTrue(screenTexts(a).containsAll(listOf("Giriş")))
    }

    @Test fun passwordLoginOpensMainScreenWithServerMenu() {
        val main = login("11111111110", "ogretmen")
        assertEquals("11111111110", SessionManager.currentUser!!.tcKimlikNo)
        val names = main.leftDrawer!!.drawerItems.mapNotNull { (it as? com.mikepenz.materialdrawer.model.PrimaryDrawerItem)?.name?.text?.toString() }
        assertTrue(names.toString(), names.containsAll(listOf("Ana Sayfa", "Yoklama", "Veliye Not")))
    }

    @Test fun wrongPasswordStaysOnLoginAndEmptyFieldShowsError() {
        val a = launch() as LoginActivity
        a.findViewById<android.widget.EditText>(R.id.et_username).setText("11111111110")
        a.findViewById<android.view.View>(R.id.btn_login).performClick()
        assertEquals("Geçersiz şifre.", a.findViewById<TextInputLayout>(R.id.til_password).error)
        a.findViewById<android.widget.EditText>(R.id.et_password).setText("yanlis")
        a.findViewById<android.view.View>(R.id.btn_login).performClick()
        // Only the number is filled on the first submit, which sets the password field's error;
        // after the wrong password the looper is drained, a short real sleep lets background work
        // finish, and a second drain runs its results before checking that nothing started and
        // currentUser is still null.
        idle(); Thread.sleep(300); idle()
        assertEquals(null, org.robolectric.Shadows.shadowOf(a).nextStartedActivity)
        assertEquals(null, SessionManager.currentUser)
    }
}
