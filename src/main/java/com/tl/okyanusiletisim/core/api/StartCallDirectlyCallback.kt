/*
 * Handles the reply to a call-start request: it hides the loading circle, then shows the error
 * message if ApiRequests.checkError flags the reply.
 */
package com.tl.okyanusiletisim.core.api

import android.app.ProgressDialog
import android.content.Context
import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils

internal class StartCallDirectlyCallback(
    private val progressDialog: ProgressDialog?,
    private val context: Context?,
    private val errMsg: String
) : (JsonObject?) -> Unit {

    override fun invoke(response: JsonObject?) {
        // The loading circle is hidden before the check, so it closes on both success and error.
        AppUtils.hideLoadingCircle(progressDialog)
        if (ApiRequests.checkError(response))
            ApiRequests.showError(context, errMsg, true)
    }
}
