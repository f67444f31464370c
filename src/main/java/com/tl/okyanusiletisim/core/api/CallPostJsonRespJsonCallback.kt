/*
 * Handles a JSON response: the loading dialog is hidden first, so it closes on success and failure
 * alike, then a response flagged by ApiRequests.checkError is reported to the user and the
 * listener receives null.
 */
package com.tl.okyanusiletisim.core.api

import android.app.ProgressDialog
import android.content.Context
import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils

internal class CallPostJsonRespJsonCallback(
    private val progressDialog: ProgressDialog?,
    private val error: String?,
    private val responseListener: (result: JsonObject?) -> Unit,
    private val context: Context?
) : (JsonObject?) -> Unit {
    override fun invoke(respJson: JsonObject?) {
        AppUtils.hideLoadingCircle(progressDialog)
        if (ApiRequests.checkError(respJson)) {
            // The fixed error text, when given, replaces the server's own message.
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
