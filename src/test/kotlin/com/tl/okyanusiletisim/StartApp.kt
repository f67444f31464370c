/*
 * Starts the app once under Robolectric against a StubServer and reports what the first screen
 * shows. The launcher activity is found by querying the package manager for MAIN/LAUNCHER in the
 * app's package instead of naming a class, then built with that intent. The main looper is idled
 * so posted work runs before the view tree is walked and drawn.
 */
package com.tl.okyanusiletisim

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/**
 * The app's start (README): Robolectric is the Android host. It creates BaseApplication from the manifest,
 * launches the launcher activity against the replacement server, prints the first screen's texts and saves
 * a screenshot to target/start-screen.png. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        // Port 0 lets the system pick a free port, which port() then reports.
        val server = StubServer.start(0)
        System.setProperty("api.base", "http://127.0.0.1:${server.port()}")
        try {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val info = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
            launch.setClassName(info.packageName, info.name)
            val controller = Robolectric.buildActivity(Class.forName(info.name) as Class<android.app.Activity>, launch).setup()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val root = controller.get().window.decorView
            println("Application: ${app.javaClass.name}; screen: ${info.name}")
            printTexts(root)
            // The decor view's size follows the w360dp-h640dp-xhdpi qualifier: at xhdpi's factor
            // of 2 that is 720 by 1280 pixels.
            val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            val out = File("target/start-screen.png")
            out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${out.absolutePath}")
        } finally {
            // The server is stopped even when a step above throws.
            server.stop()
        }
    }

    private fun printTexts(v: View) {
        // A view that is not visible is skipped together with its whole subtree.
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && (v.text.isNotEmpty() || !v.hint.isNullOrEmpty()))
            // Empty text prints the hint in brackets instead; for example, an empty field with
            // hint "Şifre" prints [Şifre].
            println("  ${v.javaClass.simpleName}: ${v.text.ifEmpty { "[" + v.hint + "]" }}")
        if (v is ViewGroup) for (i in 0 until v.childCount) printTexts(v.getChildAt(i))
    }
}
