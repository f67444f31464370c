/*
 * Acts as a (String?) -> Unit callback: it hides the loading circle, then passes a non-null FTK to
 * the listener or shows an error.
 */
package com.tl.okyanusiletisim.core.api

import android.app.ProgressDialog
import android.content.Context
import com.quavatra.techlib.utils.AppUtils

/**
 * FTK alma yanıtını işler (getFtk)
 */
internal class GetFtkResponseHandler(
    private val progress: ProgressDialog?,
    private val responseListener: (String) -> Unit,
    private val context: Context?
) : (String?) -> Unit {
    override fun invoke(ftk: String?) {
        // Runs before the null check, so the loading circle is hidden on failure too.
        AppUtils.hideLoadingCircle(progress)
        if (ftk != null) {
            responseListener(ftk)
        } else {
            ApiRequests.showError(context, "FTK getirilirken hata oluştu!", true)
        }
    }
}
