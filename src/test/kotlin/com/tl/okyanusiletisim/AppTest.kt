package com.tl.okyanusiletisim

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.core.login.LoginActivity
import com.tl.okyanusiletisim.core.main.MainActivity
import com.tl.okyanusiletisim.databinding.ActivityLoginBinding
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import stubserver.StubServer

/** Base of the job tests: the app under Robolectric against the replacement server on a free port. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {
    lateinit var server: StubServer
    val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    val store: JsonObject get() = server.db

    @Before fun startServer() {
        server = StubServer.start(0)
        System.setProperty("api.base", "http://127.0.0.1:${server.port()}")
        // a new process: the session singleton's memory starts empty, as its storage does
        SessionManager.currentUser = null; SessionManager.mainUser = null
        SessionManager.selectedUserType = null; SessionManager.selectedOgrenci = null
    }

    @After fun stopServer() {
        server.stop()
        System.clearProperty("api.base")
    }

    /** Runs the main looper while background requests finish, until [done] holds (or fails after ~10 s). */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.container_body)
    fun message(d: android.app.Dialog?) = d?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    /** The replacement server's open sessions. */
    fun sessions() = server.javaClass.getDeclaredField("oturum").apply { isAccessible = true }.get(server) as Map<*, *>

    /** Stores a file the way the S3 client does (PUT /<bucket>/<folder>/<key>); returns its URL. */
    fun put(key: String, bytes: ByteArray): String = "http://127.0.0.1:${server.port()}/schooldata/viu/$key".also { url ->
        (java.net.URL(url).openConnection() as java.net.HttpURLConnection)
            .run { requestMethod = "PUT"; doOutput = true; outputStream.use { it.write(bytes) }; org.junit.Assert.assertEquals(200, responseCode) } }

    /** Answers the permission request [a] started last as the system does, every permission [granted] or denied; returns the request. */
    fun answerPermissionRequest(a: Activity, granted: Boolean): Intent {
        val ask = shadowOf(a).nextStartedActivityForResult.intent
        val names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        if (granted) shadowOf(app).grantPermissions(*names)
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { if (granted) 0 else -1 })); idle()
        return ask
    }

    /** The launcher activity, found through the manifest as Android finds it. */
    fun launch(intent: Intent? = null): Activity {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
        val start = (intent ?: launch).setClassName(info.packageName, info.name)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, start).setup().get()
    }

    /** The activity the given one started last, created and resumed. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val started = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started from $from")
        check(started.component?.className == type.name) { "started ${started.component}" }
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /** Logs in on the login screen with TC number and password; returns the main screen once its menu is in. */
    fun login(tc: String, password: String): MainActivity {
        val login = launch() as LoginActivity
        val b = ActivityLoginBinding.bind((login.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))
        b.etUsername.setText(tc)
        b.etPassword.setText(password)
        b.btnLogin.performClick()
        waitFor("login") { shadowOf(login).peekNextStartedActivity() != null }
        val main = next(login, MainActivity::class.java)
        waitFor("menu") { main.leftDrawer?.drawerItems?.size ?: 0 > 3 }
        return main
    }

    /** Chooses the left drawer entry with this menu code, as a tap does. */
    fun openMenu(main: MainActivity, code: String) {
        main.leftDrawer!!.setSelection(code.toLong(), true)
        idle()
    }

    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenTexts(a: Activity) = texts(a.window.decorView)
}
