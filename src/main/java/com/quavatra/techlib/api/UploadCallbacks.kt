/*
 * Listener for upload start, percentage progress, failure and finished result.
 */
package com.quavatra.techlib.api

import androidx.annotation.Keep

@Keep interface UploadCallbacks {
    fun uploadStart()
    fun onProgressUpdate(percentage: Int)
    fun onError()
    fun onFinish(result: String?)
}
