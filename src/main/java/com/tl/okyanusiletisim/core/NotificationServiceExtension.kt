/*
 * Receives OneSignal remote notifications and hands each to NotificationMgr with a shared
 * coroutine scope, an intent for LoginActivity and the logo drawable.
 */
package com.tl.okyanusiletisim.core

import android.content.Context
import android.content.Intent
import android.util.Log
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.core.login.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class NotificationServiceExtension : OneSignal.OSRemoteNotificationReceivedHandler {

    private val TAG = "VIU_NotfctnSrvceExtnsn"

    /**
     * Built on first use; SupervisorJob stops one failing child from cancelling the others, and
     * children run on the main dispatcher unless told otherwise.
     */
    val scope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    override fun remoteNotificationReceived(
        context: Context?,
        event: OSNotificationReceivedEvent?
    ) {
        Log.i(TAG, "remoteNotificationReceived() $event")
        // With a null context or event the call only logs.
        if (context != null && event != null) {
            NotificationMgr.onNotificationReceived(
                scope, context, event, Intent(
                    context,
                    LoginActivity::class.java
                ), R.drawable.okyanuslogo_transparent
            )
        }
    }
}
