/*
 * Sets up process-wide services once at startup: it records the application context, forces the
 * light theme, enables crash reporting, opens the shared preference store and initializes
 * notifications that open LoginActivity. The companion object holds these values for the rest of
 * the app, and attachBaseContext installs MultiDex before onCreate runs.
 */
package com.tl.okyanusiletisim.base

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import com.quavatra.techlib.api.APIService
import com.quavatra.techlib.prefs.UpCatcher
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.core.NotificationMgr
import com.tl.okyanusiletisim.core.login.LoginActivity

class BaseApplication : Application() {

    private val TAG = "VIU_BaseApplication"

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        // isTestMode starts as true in the companion object, so only code that reads it before
        // this line sees true.
        isTestMode = false
        AppUtils.writeLog(TAG, "->onCreate() isTestMode: $isTestMode")

        FirebaseApp.initializeApp(this)
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        firebaseCrashlytics.setCrashlyticsCollectionEnabled(/* enabled = */ true)

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // appContext was assigned above, so the double-bang does not throw here; upCatcher is
        // lateinit and throws if read before this line runs.
        upCatcher = appContext?.let { UpCatcher(it, APP_PREF) }!!
        AndroidThreeTen.init(this)

        NotificationMgr.initMS(
            getApplicationContext() as BaseApplication,
            "YOUR_APP_ID",
            Intent(this, LoginActivity::class.java),
            getNotificationIcon()
        )

        APIService.setLogStatus(true)
    }

    private fun getNotificationIcon(): Int {
        var notificationIcon = 0
        // Devices at API 21 or later get the transparent drawable, older ones the launcher mipmap.
        if (Build.VERSION.SDK_INT >= 21) {
            notificationIcon = R.drawable.okyanuslogo_transparent
        } else {
            notificationIcon = R.mipmap.ic_launcher
        }
        return notificationIcon
    }


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    companion object
    {
        const val APP_PREF = "APP_PREF"

        var isTestMode = true

        var appContext: Context? = null
            private set

        lateinit var upCatcher: UpCatcher
    }

}
