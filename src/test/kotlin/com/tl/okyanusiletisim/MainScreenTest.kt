/*
 * Exercises MainActivity's drawers, toolbar, dialogs and the activities it starts, logging in with
 * the teacher, parent and admin accounts. walk opens each menu code and checks it either by the
 * activity it started or by the resumed fragment and the action bar title. The QR tests replace
 * the camera frame with a generated PNG through the camera.frame system property, run
 * QrScanActivity by hand and feed its result back to MainActivity. Several tests edit the store
 * JSON before logging in, so that the app meets a refused menu, an unknown code or recorded QR
 * logins.
 */
package com.tl.okyanusiletisim

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.quavatra.techlib.prefs.UpCatcher
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.chat.MessageListFragment
import com.tl.okyanusiletisim.core.ContactInformationsFragment
import com.tl.okyanusiletisim.core.IletisimBilgileriFragment
import com.tl.okyanusiletisim.core.login.LoginActivity
import com.tl.okyanusiletisim.core.main.MainActivity
import com.tl.okyanusiletisim.ogretmen.BildirimFragment
import com.tl.okyanusiletisim.ogretmen.activities.SmartBoardActivity
import com.tl.okyanusiletisim.ogretmen.fragments.*
import com.tl.okyanusiletisim.ogretmen.fragments.digitaloptical.DigitalOpticalStudentSelectFragment
import com.tl.okyanusiletisim.qrcode.QrScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import com.tl.okyanusiletisim.ogretmen.fragments.AnasayfaFragment as OgretmenAnasayfa

class MainScreenTest : AppTest() {
    @org.junit.Before fun picasso() { Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java) } // as app start does

    private fun MainActivity.title() = supportActionBar!!.title.toString()
    /**
     * Joins the latest dialog's title and message with " | ", leaving out whichever is absent, and
     * gives an empty string when no dialog has been shown since the last reset.
     */
    private fun dialogText(): String {
        val d = ShadowDialog.getLatestDialog() ?: return ""
        return listOfNotNull(d.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text,
            d.findViewById<TextView>(android.R.id.message)?.text).joinToString(" | ")
    }

    /** Opens each code from the drawer and checks the screen's class and that the title follows it. */
    private fun walk(main: MainActivity, codes: Map<String, Class<*>>) = codes.forEach { (code, type) ->
        openMenu(main, code)
        if (Activity::class.java.isAssignableFrom(type)) {
            // nextStartedActivity takes the intent off the queue, so each activity code is checked
            // against its own start and the next code does not see it; the code is the assertion
            // message so a failure names it.
            assertEquals(code, type.name, shadowOf(main).nextStartedActivity?.component?.className)
        } else {
            // A fragment code passes once its class is the current screen and that screen is
            // resumed.
            waitFor("screen $code") { type.isInstance(main.screen()) && main.screen()!!.isResumed }
            idle()
            // idle() drains pending work before the fragment's own getTitle is compared with the
            // action bar title.
            assertEquals(code, (main.screen() as BaseFragment<*>).getTitle(), main.title())
        }
    }

    /**
     * The teacher's drawer must carry the named items; walk then visits the codes in insertion
     * order (linkedMapOf), where 032 must start SmartBoardActivity and every other code must show
     * its fragment.
     */
    @Test fun drawerMenuRoutesEveryCodeAndTitleFollows() {
        val main = login("11111111110", "ogretmen")
        val names = main.leftDrawer!!.drawerItems.mapNotNull { (it as? PrimaryDrawerItem)?.name?.text?.toString() }
        assertTrue(names.toString(), names.containsAll(listOf("Bildirimler", "Akıllı Tahta", "Dijital Optik", "Pusulam QR", "Pusulam'a Git")))
        walk(main, linkedMapOf("000" to BildirimFragment::class.java, "001" to OgretmenAnasayfa::class.java,
            "002" to EtkinlikOlusturFragment::class.java, "003" to YoklamaFragment2::class.java, "004" to VeliyeNotFragment::class.java,
            "006" to BeslenmeFragment::class.java, "007" to RandevuAyarFragment::class.java, "016" to TopluEtkinlikFragment::class.java,
            "028" to AramaFragment::class.java, "029" to GecmisAramalarFragment::class.java, "030" to RandevuVerFragment::class.java,
            "031" to IletisimBilgileriFragment::class.java, "032" to SmartBoardActivity::class.java, "033" to MessageListFragment::class.java,
            "034" to ContactInformationsFragment::class.java, "035" to DigitalOpticalStudentSelectFragment::class.java))
        // the toolbar bell opens the notifications
        val toolbar = main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.mToolbar)
        assertTrue(toolbar.menu.findItem(R.id.menu_notification).isVisible)
        openMenu(main, "001")
        // The bell is clicked from screen 001 so that a switch to BildirimFragment, and its title,
        // can be seen.
        shadowOf(main).clickMenuItem(R.id.menu_notification); idle()
        assertTrue(main.screen() is BildirimFragment)
        assertEquals("Bildirimler", main.title())
    }

    @Test fun settingsOpensRightDrawerAndParentAndAdminCodesOpenTheirScreens() {
        // The extra code goes into the menu list under key 5, the type the parent account logs in
        // with, so it shows up in that account's drawer.
        store.getAsJsonObject("menuler").getAsJsonArray("5").add("099") // a code this version does not know
        val parent = login("22222222220", "veli")
        shadowOf(parent).clickMenuItem(R.id.settingsandauth)
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888))
        // Twenty steps of 50 ms give the animation one second of looper time, and each step draws
        // the decor view into a 720×1280 offscreen canvas so that the drawer actually moves and
        // isDrawerOpen becomes true.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); parent.window.decorView.draw(frame) } // the slide's frames
        assertTrue(parent.rightDrawer!!.isDrawerOpen)
        parent.rightDrawer!!.closeDrawer()
        walk(parent, linkedMapOf("001" to com.tl.okyanusiletisim.veli.fragments.AnasayfaFragment::class.java, "000" to BildirimFragment::class.java,
            "008" to com.tl.okyanusiletisim.veli.fragments.OgretmeneNotFragment::class.java,
            "010" to com.tl.okyanusiletisim.veli.fragments.BeslenmeDurumFragment::class.java,
            "011" to com.tl.okyanusiletisim.veli.fragments.YoklamaDurumFragment::class.java,
            "012" to com.tl.okyanusiletisim.veli.fragments.RandevuFragment::class.java,
            "013" to com.tl.okyanusiletisim.veli.fragments.FTKFragment::class.java,
            "014" to com.tl.okyanusiletisim.veli.fragments.YemekListeFragment::class.java))
        // Opening the unknown code must only show the toast that the page needs a newer app; it
        // starts no screen.
        openMenu(parent, "099")
        assertEquals("Bu sayfa görüntülenememektedir. Uygulamanın yeni bir versiyonu ile bu sayfa kullanılabilir olacaktır.",
            ShadowToast.getTextOfLatestToast())
        parent.rightDrawer!!.setSelection(-500L, true) // log out
        waitFor("logged out") { shadowOf(parent).peekNextStartedActivity() != null }
        // The identifier -500 item ends the session and returns to LoginActivity, after which the
        // admin's codes, including 015, are walked.
        assertEquals(LoginActivity::class.java.name, shadowOf(parent).nextStartedActivity.component!!.className)
        val admin = login("33333333330", "yonetici")
        walk(admin, linkedMapOf("001" to OgretmenAnasayfa::class.java, "015" to com.tl.okyanusiletisim.admin.DemoUserFragment::class.java,
            "028" to AramaFragment::class.java, "029" to GecmisAramalarFragment::class.java,
            "031" to IletisimBilgileriFragment::class.java, "034" to ContactInformationsFragment::class.java))
    }

    /**
     * The first login's drawer size is kept so that the relaunch can be compared with it.
     */
    @Test fun failedMenuRequestKeepsDrawersAndShowsError() {
        val before = login("11111111110", "ogretmen").leftDrawer!!.drawerItems.size
        // the app opened again while the server refuses the menu: the stored menu stays in the drawer
        store.getAsJsonArray("kullanicilar")[0].asJsonObject.add("TIPLER", com.google.gson.JsonArray())
        // With the empty TIPLER array the menu request fails; the launcher still goes on to
        // MainActivity.
        val main = next(launch(), MainActivity::class.java)
        // The error dialog is matched by its message among all shown dialogs, not only the latest
        // one.
        waitFor("error") { ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(android.R.id.message)?.text
            ?.toString() == "Kullanıcı Menuleri Getirilirken Bir Hata Oluştu!!!!" } }
        assertEquals(before, main.leftDrawer!!.drawerItems.size)
    }

    @Test fun rightDrawerRolesSupportMailAndBatteryPromptOnce() {
        // The battery-optimisation permission is granted before login, so the prompt's accept
        // button can start the system screen.
        shadowOf(app).grantPermissions(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
        val main = login("33333333330", "yonetici")
        val roles = main.rightDrawer!!.drawerItems.mapNotNull { (it as? PrimaryDrawerItem)?.name?.text?.toString() }
        // The right drawer must list exactly these three items, in this order.
        assertEquals(listOf("Yönetici", "Müdür", "Çıkış Yap"), roles)
        // the battery prompt on the first resume; accepted, it opens the system screen and is remembered
        assertEquals("Pil Optimizasyonu İzni | Bildirimleri alabilmeniz için pil optimizasyonlarına izin vermeniz gerekmektedir", dialogText())
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(-1).performClick(); idle()
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(main).nextStartedActivity.action)
        // The BATTERYOPTIMISATIONCHECKED flag in UpCatcher is what keeps the prompt from coming
        // back.
        assertTrue(UpCatcher.instance.getBool("BATTERYOPTIMISATIONCHECKED", false))
        // After the reset getLatestDialog stays null unless the next resume shows a new dialog.
        ShadowDialog.reset()
        val ins = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        // The instrumentation runs onPause and then onResume, the path where the prompt first
        // appeared, so a second prompt would show here.
        ins.callActivityOnPause(main); ins.callActivityOnResume(main); idle()
        assertEquals(null, ShadowDialog.getLatestDialog())
        // no auto-start screen on this device: its button is hidden
        assertEquals(android.view.View.GONE, main.rightDrawer!!.stickyFooter.findViewById<android.view.View>(R.id.btn_notify_main).visibility)
        // support mail
        main.rightDrawer!!.stickyFooter.findViewById<android.view.View>(R.id.btn_destek_main).performClick()
        // peek leaves the intent queued so that nextStartedActivity below can take it.
        waitFor("mail") { shadowOf(main).peekNextStartedActivity() != null }
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body must hold both the admin's TC number and the app version from AppUtils.
        assertTrue(body, body.contains("33333333330") && body.contains(com.quavatra.techlib.utils.AppUtils.getAppVersion(app)))
    }

    @Test fun leftHeaderShowsUserAndVersionTapsShowDeviceInfo() {
        // ANDROID_ID is set to a known value so the device-info dialog can be matched exactly: the
        // id follows "d:" and the TC number follows "t:".
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val main = login("22222222220", "veli")
        assertEquals("Mehmet Demir", main.leftDrawer!!.header.findViewById<TextView>(R.id.tv_userFullName).text.toString())
        // the version line: the sixth tap shows the device info
        val version = main.leftDrawer!!.stickyFooter.findViewById<TextView>(R.id.tv_versionInfo)
        // The footer line must end with the app version.
        assertTrue(version.text.toString(), version.text.endsWith(com.quavatra.techlib.utils.AppUtils.getAppVersion(app)))
        ShadowDialog.reset()
        // Five taps in a row must show no dialog yet; the check after them proves the count is not
        // reached early.
        repeat(5) { version.performClick() }
        idle(); assertEquals(null, ShadowDialog.getLatestDialog())
        version.performClick(); idle()
        assertTrue(dialogText(), dialogText() == "INFO | d: a1b2c3\nt: 22222222220")
    }

    /** A QR code of [text] drawn to a PNG file, set as the camera's frame. */
    private fun cameraSees(text: String) {
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val img = java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB)
        // m[x, y] is true for a dark module, painted 0 (black); every other pixel is 0xFFFFFF
        // (white).
        for (x in 0 until 300) for (y in 0 until 300) img.setRGB(x, y, if (m[x, y]) 0 else 0xFFFFFF)
        val f = File.createTempFile("qrcode", ".png").apply { deleteOnExit() }
        javax.imageio.ImageIO.write(img, "png", f)
        // The property stays set until qrLoginToPortal clears it in its finally block, so a later
        // scan in that test reads this file unless cameraSees runs again.
        System.setProperty("camera.frame", f.path)
    }

    /** First use: the app asks for [MainActivity.storagePermissions]; the user answers [granted] to all. */
    private fun answerPermissions(main: MainActivity, granted: Boolean) {
        // Code 1001 asks for permissions before scanning; the request must name exactly
        // MainActivity.storagePermissions, in the same order.
        openMenu(main, "1001")
        val ask = answerPermissionRequest(main, granted)
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.action)
        assertEquals(main.storagePermissions.toList(), ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.toList())
    }

    private fun scan(main: MainActivity, text: String, firstUse: Boolean = false) {
        cameraSees(text)
        // On first use the permission answer opens the scanner, so openMenu is called only when
        // permissions are already granted.
        if (firstUse) answerPermissions(main, true) else openMenu(main, "1001")
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(QrScanActivity::class.java.name, started.intent.component!!.className)
        // QrScanActivity is built from the very intent MainActivity started, and 700 ms of looper
        // time let it read the frame and finish.
        val qr = Robolectric.buildActivity(QrScanActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        assertTrue(qr.isFinishing)
        // Its result code and intent are handed back to MainActivity as the answer to that start.
        shadowOf(main).receiveResult(started.intent, shadowOf(qr).resultCode, shadowOf(qr).resultIntent)
    }

    @Test fun qrLoginToPortal() {
        val main = login("11111111110", "ogretmen")
        try {
            answerPermissions(main, false) // a denial shows the permissions dialog, no scanner
            assertEquals("Erişim iznini reddettiniz. | Devam edebilmek için izinleri onaylamanız gerekiyor.", dialogText())
            // generateSequence takes queued for-result starts until none is left, so the check
            // covers every start the denial caused.
            assertTrue(generateSequence { shadowOf(main).nextStartedActivityForResult }.none { it.intent.component?.className == QrScanActivity::class.java.name })
            ShadowDialog.reset()
            scan(main, "QR-DENEME-1", firstUse = true) // granting all opens the scanner at once
            waitFor("QR login") { dialogText().contains("Giriş işlemi") }
            assertEquals("Uyarı | Giriş işlemi gerçekleşti", dialogText())
            // The first scan is stored in qrGirisleri under the TC number of the user who scanned
            // it.
            assertEquals("11111111110", store.getAsJsonArray("qrGirisleri")[0].asJsonObject["TC"].asString)
            // the same code again is refused by the portal
            ShadowDialog.reset()
            scan(main, "QR-DENEME-1")
            // The wait also requires a dialog to exist, because dialogText() is empty right after
            // the reset.
            waitFor("QR refused") { ShadowDialog.getLatestDialog() != null && dialogText().contains("Giriş işlemi") }
            assertEquals("Hata | Giriş işlemi başarısız", dialogText())
        } finally { System.clearProperty("camera.frame") }
    }

    @Test fun portalLinkOpensBrowserWithSession() {
        val main = login("22222222220", "veli")
        // Code -901 must open a browser with ACTION_VIEW instead of a screen in the app.
        openMenu(main, "-901")
        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        val oturum = SessionManager.currentUser!!.oturum
        assertTrue(oturum.isNotEmpty())
        // The URL carries the user's TC number and the current session token, which must not be
        // empty.
        assertEquals("https://portal.school.example/index.html?TC=22222222220&OTURUM=$oturum", view.dataString)
    }
}
