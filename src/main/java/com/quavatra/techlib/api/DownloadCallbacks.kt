/*
 * Listener that APIService.downloadFile hands to RequestMgr for download events.
 */
package com.quavatra.techlib.api

import androidx.annotation.Keep

@Keep interface DownloadCallbacks {
    fun onNext(t: String?)
    fun onError(t: Throwable?)
    fun onComplete() }
