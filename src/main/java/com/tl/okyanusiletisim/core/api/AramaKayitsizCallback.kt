/*
 * Reports as a Boolean whether the first element of the response's "AramaKayitsiz" array has DURUM
 * equal to "NOERROR".
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils

internal class AramaKayitsizCallback(
    private val responseListener: (Boolean) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        if (response != null) {
            // Any of these throws here and ends as a logged false: a missing or empty array, a
            // first element that is not an object, or a missing DURUM.
            try {
                val ar = response.getAsJsonArray("AramaKayitsiz")
                val jr = ar[0] as JsonObject
                responseListener(jr["DURUM"].asString == "NOERROR")
            } catch (e: Exception) {
                AppUtils.writeEx("VIU_ApiRequests", "aramaKayitsiz() onResponse() ex:", e)
                responseListener(false)
            }
        } else {
            responseListener(false)
        }
    }
}
