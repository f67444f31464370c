/*
 * Parses a plain-text response as an integer for the listener after hiding the loading dialog, so
 * "42" yields 42. A null response shows the supplied error and passes null.
 */
package com.tl.okyanusiletisim.core.api

import android.app.ProgressDialog
import android.content.Context
import com.quavatra.techlib.utils.AppUtils

internal class CallPostParamRespIntCallback(
    private val progressDialog: ProgressDialog?,
    private val responseListener: (result: Int?) -> Unit,
    private val context: Context?,
    private val error: String?
) : (String?) -> Unit {
    override fun invoke(respStr: String?) {
        AppUtils.hideLoadingCircle(progressDialog)
        if (respStr != null)
            try {
                // Unlike the null case below, a parse failure shows no error to the user.
                responseListener.invoke(respStr.toInt())
            } catch (ex: Exception) {
                // A body that is not numeric, including an empty one, is reported as null.
                responseListener.invoke(null)
            }
        else {
            ApiRequests.showError(context, error, true)
            responseListener.invoke(null)
        }
    }
}
