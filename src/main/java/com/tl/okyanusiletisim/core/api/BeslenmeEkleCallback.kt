/*
 * Treats an add response as successful only when its "BeslenmeList" array is present and holds at
 * least one element.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils

internal class BeslenmeEkleCallback(
    private val responseListener: (Boolean) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        if (response != null) {
            // A BeslenmeList member that is not a JSON array makes getAsJsonArray throw, which is
            // logged and reported as false.
            try {
                val ar = response.getAsJsonArray("BeslenmeList")
                if (ar != null && ar.size() > 0) responseListener(true)
                else responseListener(false)
            } catch (e: Exception) {
                AppUtils.writeEx("VIU_ApiRequests", "beslenmeEkle() onResponse() ex:", e)
                responseListener(false)
            }
        } else {
            responseListener(false)
        }
    }
}
