package com.tl.okyanusiletisim.downloadmanagerplus.model

/**
 * Base of a file handed to DownloadManager.
 */
open class DownloadItem {
    var token: String? = null
    var uri: String? = null
}
