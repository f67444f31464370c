package com.tl.okyanusiletisim.core.api

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.quavatra.techlib.api.UploadCallbacks
import com.quavatra.techlib.utils.AppUtils

/**
 * Adapts S3 transfer events to UploadCallbacks and logs each one; with null callbacks it only
 * logs.
 */
class AmazonUploadTransferListener(private val uploadCallbacks: UploadCallbacks?) :
    TransferListener {
    override fun onStateChanged(id: Int, state: TransferState) {
        // Only COMPLETED signals success; other states are ignored here, and failures reach the
        // caller through onError.
        if (state == TransferState.COMPLETED) {
            AppUtils.writeLog(TAG, "amazonS3Method() onStateChanged() COMPLETED")
            uploadCallbacks?.onFinish("")
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        // For example, 512 of 2048 bytes gives 25. If bytesTotal is 0, the Double division gives
        // NaN or Infinity, which toInt turns into 0 or Int.MAX_VALUE.
        val percentDone = (bytesCurrent.toDouble() / bytesTotal * 100.0).toInt()
        AppUtils.writeLog(TAG, "amazonS3Method() UPLOAD -ID: $id, percent done = $percentDone")
        uploadCallbacks?.onProgressUpdate(percentDone)
    }

    override fun onError(id: Int, ex: Exception) {
        AppUtils.writeEx(TAG, "amazonS3Method() UPLOAD ERROR -ID: $id, ex:", ex)
        uploadCallbacks?.onError()
    }

    companion object {
        private const val TAG = "VIU_ApiRequests"
    }
}
