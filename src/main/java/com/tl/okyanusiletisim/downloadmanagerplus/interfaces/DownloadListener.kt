package com.tl.okyanusiletisim.downloadmanagerplus.interfaces

/**
 * Progress and outcome of one download.
 */
interface DownloadListener {
    fun onUpdateProgress(percent: Int)
    fun onCompleted(path: String)
    fun onFailed(reason: String?)
}
