/*
 * Reads the GUID string from the response and passes it to the optional listener; a null response
 * passes null.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils

internal class AramaKaydetCallback(
    private val responseListener: ((String?) -> Unit)?
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        response?.let {
            AppUtils.writeLog("VIU_ApiRequests", "aramaKaydet() onResponse(): $it")
            // A missing GUID, or a JSON null there, throws out of invoke.
            val guid = it["GUID"].asString
            responseListener?.invoke(guid)
        } ?: run {
            AppUtils.writeLog("VIU_ApiRequests", "aramaKaydet() onResponse(): null")
            responseListener?.invoke(null)
        }
    }
}
