/*
 * Subclasses override the three empty hooks. onReceive picks a hook by the broadcast's action, and
 * for a finished download it first asks DownloadManager for that download's status.
 */
package com.tl.okyanusiletisim.downloadmanagerplus.receivers

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives DownloadManager broadcasts and hands them to onCompleted / onFailed (by the
 * download's final status) or onClicked.
 */
open class NotificationBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                // A missing extra gives -1, which still goes to the status query and to the hook.
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                if (isSuccessful(context, id)) onCompleted(context, intent, id) else onFailed(context, intent, id)
            }
            DownloadManager.ACTION_NOTIFICATION_CLICKED ->
                onClicked(context, intent, intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS))
        }
    }

    /**
     * True only when the first matching row's COLUMN_STATUS equals STATUS_SUCCESSFUL. A null
     * context, no DownloadManager, a null cursor, no row or a missing column all give false.
     */
    private fun isSuccessful(context: Context?, id: Long): Boolean {
        val manager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager ?: return false
        // use closes the cursor even when the return inside the block leaves early.
        manager.query(DownloadManager.Query().setFilterById(id))?.use { cursor ->
            if (cursor.moveToFirst()) {
                val column = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                return column >= 0 && cursor.getInt(column) == DownloadManager.STATUS_SUCCESSFUL
            }
        }
        return false
    }

    open fun onCompleted(context: Context?, intent: Intent?, downloadId: Long) {}

    open fun onClicked(context: Context?, intent: Intent?, ids: LongArray?) {}

    open fun onFailed(context: Context?, intent: Intent?, downloadId: Long) {}
}
