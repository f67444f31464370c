/*
 * Subclasses NotificationBroadcastReceiver and passes the completed, clicked and failed callbacks
 * straight to the parent, so download events behave as they do in the parent class; each override
 * is the spot for app-specific handling.
 */
package com.tl.okyanusiletisim.core.utils

import android.content.Context
import android.content.Intent
import com.tl.okyanusiletisim.downloadmanagerplus.receivers.NotificationBroadcastReceiver

class DownloadBroadcastReceiver : NotificationBroadcastReceiver() {
    override fun onCompleted(context: Context?, intent: Intent?, downloadId: Long) {
        super.onCompleted(context, intent, downloadId)
    }

    override fun onClicked(context: Context?, intent: Intent?, ids: LongArray?) {
        super.onClicked(context, intent, ids)
    }

    override fun onFailed(context: Context?, intent: Intent?, downloadId: Long) {
        super.onFailed(context, intent, downloadId)
    }

}
