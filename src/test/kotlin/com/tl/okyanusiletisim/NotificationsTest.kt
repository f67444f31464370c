/*
 * Tests the notification features of the app under Robolectric: the in-app list for a signed-in
 * user, what a tapped row does, how a OneSignal push is handled and shown, and how push tokens are
 * uploaded. The list tests sign in through openList, read the laid-out rows through rows, and read
 * the latest dialog through dialogTexts. The push tests build a OneSignal received event by
 * reflection in push and run it through the extension the app registered. They then rebuild the
 * shown notification with OneSignal's own generation steps in built, so built must be given a
 * controller that push has already completed. Assertions check both the screens and the records
 * held in store.
 */
package com.tl.okyanusiletisim

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.onesignal.OSNotification
import com.onesignal.OSNotificationController
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import com.tl.okyanusiletisim.base.BaseApplication
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.core.MyFirebaseMessagingService
import com.tl.okyanusiletisim.core.MyHmsMessageService
import com.tl.okyanusiletisim.core.NotificationServiceExtension
import com.tl.okyanusiletisim.core.VideoViewerActivity
import com.tl.okyanusiletisim.core.login.LoginActivity
import com.tl.okyanusiletisim.core.main.MainActivity
import com.tl.okyanusiletisim.core.mediaViewer.PhotoViewerActivity
import com.tl.okyanusiletisim.ogretmen.BildirimFragment
import com.tl.okyanusiletisim.veli.fragments.YoklamaDurumFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

class NotificationsTest : AppTest() {


    /** The notification rows as shown: sender, text, time. */
    private fun rows(main: MainActivity): List<View> {
        val list = main.findViewById<RecyclerView>(R.id.rv_bildirim)
        // The adapter fills after a server answer, so the test waits for at least one item; a user
        // with no notifications never meets this condition.
        waitFor("list") { (list.adapter?.itemCount ?: 0) > 0 }
        // A RecyclerView only has view holders for rows it has laid out, so without this measure
        // and layout findViewHolderForAdapterPosition returns null and the !! throws; rows below
        // 4000 pixels would fail the same way.
        list.measure(0, 0); list.layout(0, 0, 720, 4000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Signs in with the given credentials, opens menu code 000, and returns once the current
     * screen is BildirimFragment.
     */
    private fun openList(tc: String, pw: String): MainActivity {
        val main = login(tc, pw)
        openMenu(main, "000")
        waitFor("notifications") { main.screen() is BildirimFragment }
        return main
    }

    /**
     * Collects every text in the most recently shown dialog's window, so a dialog must have been
     * shown before this is called.
     */
    private fun dialogTexts() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test fun notificationListNewestFirstAndTapActs() {
        // The seed holds two notifications for this parent, and they must come back newest first.
        val main = openList("22222222220", "veli")
        val rows = rows(main)
        // d(n) is the date n days before today in the row's dd.MM.yyyy form, so d(1) is yesterday;
        // the row joins it to the time with a dash.
        val d = { n: Int -> LocalDate.now().minusDays(n.toLong()).format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")) }
        // Each row reads as sender, short text and date-time, so yesterday's 14:10 row must come
        // before the 09:00 row from two days ago.
        assertEquals(listOf(listOf("Ayşe Yılmaz", "Aylık veli bülteni yayınlandı.", "${d(1)}-14:10"),
            listOf("Fatma Kaya", "Cuma günü okulumuz yarım gün eğitim yapacaktır.", "${d(2)}-09:00")), rows.map { texts(it) })
        // a row with a link label: its dialog opens the link
        rows[0].findViewById<View>(R.id.cv_bildirim).performClick(); idle()
        // The first row has a link label, so its dialog shows that label as a button next to
        // Tamam.
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("Ayşe Yılmaz", "Bülteni Aç", "Tamam")))
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick(); idle()
        // nextStartedActivity removes the intent it returns, so every later check reads only what
        // the next tap started.
        val link = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        // The stored link is relative and resolves against the test server's port.
        assertEquals("http://127.0.0.1:${server.port()}/viu/bulten.html", link.dataString)
        // a plain row: its dialog shows the full text
        rows[1].findViewById<View>(R.id.cv_bildirim).performClick(); idle()
        // This dialog shows a longer text than the row does, so the row holds a shortened message.
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("Fatma Kaya",
            "Cuma günü okulumuz yarım gün eğitim yapacaktır. Servisler 12:30'da kalkacaktır.")))
    }

    @Test fun mediaRowsOpenTheirViewers() {
        val today = LocalDate.now().toString()
        // Adds three notifications for today at 23:50, 23:51 and 23:52, taken from the index i in
        // "23:5$i", so the newest-first order puts the PDF first, then the video, then the
        // picture.
        listOf("Yeni Resim" to "/m/a.jpg", "Yeni Video" to "/m/b.mp4", "Yeni PDF" to "/m/c.pdf").forEachIndexed { i, (m, url) ->
            store.getAsJsonArray("bildirimler").add(com.google.gson.JsonParser.parseString("""{"KIME":"11111111110","GONDERENAD":"Ali",
                "GONDERENSOYAD":"Çelik","TARIH":"$today","SAAT":"23:5$i","MESAJ":"$m eklendi","MESAJTAM":"","RESIM_URL":"$url","LINK_ETIKET":"","LINK":""}"""))
        }
        val main = openList("11111111110", "ogretmen")
        val rows = rows(main)
        val base = "http://127.0.0.1:${server.port()}/m/"
        // Only the first three rows are checked, and the second text of each row is the message.
        assertEquals(listOf("Yeni PDF eklendi", "Yeni Video eklendi", "Yeni Resim eklendi"), rows.take(3).map { texts(it)[1] })
        rows[0].findViewById<View>(R.id.cv_bildirim).performClick(); idle()
        // A PDF URL is handed to an external ACTION_VIEW intent, with the relative RESIM_URL
        // resolved against the server base.
        shadowOf(main).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals(base + "c.pdf", it.dataString) }
        rows[1].findViewById<View>(R.id.cv_bildirim).performClick(); idle()
        shadowOf(main).nextStartedActivity.let {
            // A video URL opens VideoViewerActivity and travels in the VIDEO_URL extra.
            assertEquals(VideoViewerActivity::class.java.name, it.component!!.className); assertEquals(base + "b.mp4", it.getStringExtra("VIDEO_URL")) }
        rows[2].findViewById<View>(R.id.cv_bildirim).performClick(); idle()
        shadowOf(main).nextStartedActivity.let {
            // A picture URL opens PhotoViewerActivity and travels in the IMAGE_URL extra.
            assertEquals(PhotoViewerActivity::class.java.name, it.component!!.className); assertEquals(base + "a.jpg", it.getStringExtra("IMAGE_URL")) }
    }

    /** The received-notification event as OneSignal 4 builds it from a push payload, handed to the extension the manifest names. */
    private fun push(data: JSONObject): OSNotificationController {
        // The payload has alert and title at the top, and a custom JSON string that holds a fresh
        // random id and the app data under "a".
        val payload = JSONObject().put("alert", "Yoklama girildi").put("title", "Okul")
            .put("custom", JSONObject().put("i", java.util.UUID.randomUUID().toString()).put("a", data).toString())
        // OSNotification has no public constructor for a payload, so reflection makes it
        // accessible and builds one.
        val n = OSNotification::class.java.getDeclaredConstructor(JSONObject::class.java).apply { isAccessible = true }.newInstance(payload)
        // The controller takes the context, the notification, the raw payload, two flags and the
        // receipt time in seconds since the epoch.
        val c = OSNotificationController::class.java.getDeclaredConstructor(Context::class.java, OSNotification::class.java, JSONObject::class.java,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, java.lang.Long::class.java)
            .apply { isAccessible = true }.newInstance(app, n, payload, false, true, System.currentTimeMillis() / 1000)
        // This static method reads the extension class from the manifest and installs it as
        // OneSignal's remoteNotificationReceivedHandler, which the next line reads back.
        OSNotificationController::class.java.getDeclaredMethod("setupNotificationServiceExtension", Context::class.java)
            .apply { isAccessible = true }.invoke(null, app)
        val handler = OneSignal::class.java.getDeclaredField("remoteNotificationReceivedHandler").apply { isAccessible = true }.get(null)
        // Fails here if the manifest entry does not lead to the app's
        // NotificationServiceExtension.
        assertTrue(handler is NotificationServiceExtension)
        val event: OSNotificationReceivedEvent = c.notificationReceivedEvent
        // The handler runs on its own thread, and the test thread only watches for the outcome.
        Thread { (handler as OneSignal.OSRemoteNotificationReceivedHandler).remoteNotificationReceived(app, event) }.start()
        // The event counts as complete once the extension has set a notification extender on the
        // job's notification, which must also happen when a picture fails.
        waitFor("event completed") { c.notificationJob.notification.notificationExtender != null }
        return c
    }

    /** The notification shown for the event: OneSignal's own builder for the payload, with the app's extender applied as OneSignal applies it. */
    private fun built(c: OSNotificationController): Notification {
        // Looks up a non-public static method of GenerateNotification by name and parameter types,
        // and makes it callable.
        fun step(name: String, vararg types: Class<*>) = Class.forName("com.onesignal.GenerateNotification").getDeclaredMethod(name, *types).apply { isAccessible = true }
        val job = c.notificationJob
        // setStatics stores the context first; the builder steps after it run on that context.
        step("setStatics", Context::class.java).invoke(null, app)
        // The base builder is a wrapper, and its compatBuilder field holds the
        // NotificationCompat.Builder that the extender changes.
        val base = step("getBaseOneSignalNotificationBuilder", job.javaClass).invoke(null, job)
        val builder = base.javaClass.getDeclaredField("compatBuilder").apply { isAccessible = true }.get(base) as NotificationCompat.Builder
        // Applies the app's extender to the builder before build, so the result carries the app's
        // style, icon and tap intent.
        step("applyNotificationExtender", job.javaClass, NotificationCompat.Builder::class.java).invoke(null, job, builder)
        return builder.build()
    }

    @Test fun pushShownInForegroundAndTapOpensItsScreen() {
        val main = login("22222222220", "veli")
        // Clears the dialogs from sign-in so that the latest dialog can only be the one the push
        // opens.
        ShadowDialog.reset()
        // The data carries menu code 011 and a badge of 3.
        val c = push(JSONObject().put("Menu", "011").put("badge", 3))
        val n = built(c)
        assertEquals("Okul", n.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Yoklama girildi", n.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        // The extension writes the payload's badge into badgeCount in APP_PREF, so 3 is read back
        // here.
        assertEquals(3, app.getSharedPreferences(BaseApplication.APP_PREF, 0).getInt("badgeCount", 0))
        // the open screen hears of it through a broadcast for this app alone
        assertEquals(app.packageName, shadowOf(app).broadcastIntents.single { it.action == "ACTION_STRING_ACTIVITY" }.`package`)
        // the open main screen shows it as a dialog whose "Git" opens the screen of its code
        waitFor("dialog") { ShadowDialog.getLatestDialog() != null }
        // The in-app dialog has the title Bildirim, the push text and a Git button.
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("Bildirim", "Yoklama girildi", "Git")))
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(-1).performClick(); idle()
        // Pressing Git moves the open MainActivity to the screen for code 011.
        waitFor("screen 011") { main.screen() is YoklamaDurumFragment }
        // a tap on the notification opens the app on that screen
        val tap = shadowOf(n.contentIntent).savedIntent
        val login = launch(tap)
        // The tapped intent starts an activity first, and MainActivity follows from it.
        val opened = next(login, MainActivity::class.java)
        waitFor("tap opens 011") { opened.screen() is YoklamaDurumFragment }
    }

    @Test fun pushRules() {
        login("22222222220", "veli")
        // a code not in the user's menu: the tap opens the notifications list
        val tap = shadowOf(built(push(JSONObject().put("Menu", "003"))).contentIntent).savedIntent
        val opened = next(launch(tap), MainActivity::class.java)
        waitFor("list") { opened.screen() is BildirimFragment }
        // with a picture from the server: big-picture style and large icon; a picture that cannot load still completes the event as text
        val png = java.io.ByteArrayOutputStream().also {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it) }
        // put stores the 40 by 20 PNG on the test server, and its result becomes the payload's
        // media value.
        val pictured = built(push(JSONObject().put("media", put("PUSH-1.png", png.toByteArray()))))
        // A picture that loads gives the big-picture style, with the picture and the large icon
        // both 40 pixels wide.
        assertEquals("android.app.Notification\$BigPictureStyle", pictured.extras.getString(Notification.EXTRA_TEMPLATE))
        assertEquals(40, (pictured.extras.getParcelable(Notification.EXTRA_PICTURE) as android.graphics.Bitmap?)?.width)
        assertEquals(40, pictured.getLargeIcon()?.loadDrawable(app)?.intrinsicWidth)
        // yok.png is not served, so the extender falls back to the big-text style and the event
        // still completes.
        assertEquals("android.app.Notification\$BigTextStyle",
            built(push(JSONObject().put("media", "http://127.0.0.1:${server.port()}/yok.png"))).extras.getString(Notification.EXTRA_TEMPLATE))
    }

    @Test fun pushTokenSentAtNextLogin() {
        // Only the token is delivered, and nothing is sent until someone signs in.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-1")
        login("22222222220", "veli")
        // Signing in as 22222222220 writes the saved FCM token into FCM_TOKEN of the third record
        // in kullanicilar.
        assertEquals("fcm-token-1", store.getAsJsonArray("kullanicilar")[2].asJsonObject["FCM_TOKEN"].asString)
        // Clears the session so that the next sign-in starts with no current user, user type or
        // student.
        SessionManager.currentUser = null; SessionManager.selectedUserType = null; SessionManager.selectedOgrenci = null
        Robolectric.buildService(MyHmsMessageService::class.java).create().get().onNewToken("hms-token-2")
        login("11111111110", "ogretmen")
        // A token from the HMS service lands in the same FCM_TOKEN field, here for the first
        // record.
        assertEquals("hms-token-2", store.getAsJsonArray("kullanicilar")[0].asJsonObject["FCM_TOKEN"].asString)
    }
}
