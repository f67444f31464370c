/*
 * Mirrors the Firebase handler for Huawei push: a refreshed token is logged and passed to
 * NotificationMgr.putLastToken, the same store the Firebase handler writes, and received messages
 * are only logged.
 */
package com.tl.okyanusiletisim.core

import android.os.Build
import android.util.Log

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.tl.okyanusiletisim.R

class MyHmsMessageService : HmsMessageService() {
    private val TAG = "VIU_MyHmsMessageService"
    /**
     * The new token is stored, so the next login sends it as FCM_TOKEN.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.i(TAG, "onNewToken(): $token")
        NotificationMgr.putLastToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Log.i(TAG, "onMessageReceived()")
    }

    private val notificationIcon: Int
        /**
         * Transparent logo on API 21 and newer; launcher mipmap icon below that.
         */
        private get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) R.drawable.okyanuslogo_transparent else R.mipmap.ic_launcher
}
