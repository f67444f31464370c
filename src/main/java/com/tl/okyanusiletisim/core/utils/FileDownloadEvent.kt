/*
 * Steps of one file download: a progress percentage, the saved path, or a string resource naming
 * the failure.
 */
package com.tl.okyanusiletisim.core.utils

import androidx.annotation.StringRes

sealed class FileDownloadEvent {
    data class Progress(val percent: Int) : FileDownloadEvent()
    data class Success(val path: String) : FileDownloadEvent()
    data class Failure(@StringRes val message: Int) : FileDownloadEvent()
}
