/*
 * Completes a request whose answer is a JSON object: after hiding the progress dialog it forwards
 * the object unchanged, unless ApiRequests.checkError reports an error, in which case a message is
 * shown and the listener gets null.
 */
package com.tl.okyanusiletisim.core.api

import android.app.ProgressDialog
import android.content.Context
import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils

internal class CallPostParamRespJsonCallback(
    private val progressDialog: ProgressDialog?,
    private val error: String?,
    private val responseListener: (result: JsonObject?) -> Unit,
    private val context: Context?
) : (JsonObject?) -> Unit {
    override fun invoke(respJson: JsonObject?) {
        AppUtils.hideLoadingCircle(progressDialog)
        if (ApiRequests.checkError(respJson)) {
            // The given error text overrides the message taken from the response.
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
