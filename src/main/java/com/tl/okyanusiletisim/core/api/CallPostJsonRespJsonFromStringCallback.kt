package com.tl.okyanusiletisim.core.api

import android.app.ProgressDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quavatra.techlib.utils.AppUtils

internal class CallPostJsonRespJsonFromStringCallback(
    private val progressDialog: ProgressDialog?,
    private val responseListener: (result: Pair<JsonObject?, String?>) -> Unit
) : (String?) -> Unit {
    override fun invoke(respStr: String?) {
        AppUtils.hideLoadingCircle(progressDialog)
        // After stripping, text that parses to something other than a JSON object, text that does
        // not parse, or no response at all leaves respJson null.
        val parser = JsonParser()
        // The response arrives as an escaped, quoted JSON string
        val respJson = try {
            parser.parse(respStr?.replace("\\", "")?.removePrefix("\"")?.removeSuffix("\"")) as? JsonObject
        } catch (ex: Exception) { null }
        // No error dialog is shown here. The parsed JSON and the server error text both go to the
        // caller to handle.
        if (ApiRequests.checkError(respJson)) {
            responseListener.invoke(Pair(respJson, ApiRequests.getError(respJson)))
        } else {
            responseListener.invoke(Pair(respJson, null))
        }
    }
}
