/*
 * Extends DownloadItem with a reason message, a file size starting at -1 and an optional
 * DownloadListener.
 */
package com.tl.okyanusiletisim.core.utils

import com.tl.okyanusiletisim.downloadmanagerplus.interfaces.DownloadListener
import com.tl.okyanusiletisim.downloadmanagerplus.model.DownloadItem

class DownloadFileItem : DownloadItem() {
    var reasonMessage: String? = null

    var fileSize = -1L

    var listener : DownloadListener? = null
}
