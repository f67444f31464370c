/*
 * Completes a JSON request by hiding the loading dialog, then either forwards the response or,
 * when ApiRequests.checkError flags it, shows an error and gives the listener null.
 */
package com.tl.okyanusiletisim.core.api

import android.app.ProgressDialog
import android.content.Context
import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils

internal class CallGetJsonCallback(
    private val progressDialog: ProgressDialog?,
    private val error: String?,
    private val responseListener: (result: JsonObject?) -> Unit,
    private val context: Context?
) : (JsonObject?) -> Unit {
    override fun invoke(respJson: JsonObject?) {
        AppUtils.hideLoadingCircle(progressDialog)
        if (ApiRequests.checkError(respJson)) {
            // A caller-supplied error text takes precedence over the message ApiRequests.getError
            // extracts from the response.
            if (error != null) {
                ApiRequests.showError(context, error, true)
            } else {
                ApiRequests.showError(context, ApiRequests.getError(respJson), true)
            }
            responseListener.invoke(null)
        } else {
            responseListener.invoke(respJson)
        }
    }
}
