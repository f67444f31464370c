package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils

internal class AramaKaydetCallback(
    private val responseListener: ((String?) -> Unit)?
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        response?.let {
            AppUtils.writeLog("VIU_ApiRequests", "aramaKaydet() onResponse(): $it")
            // toString() yields the JSON form, so a string GUID reaches the listener with its
            // surrounding quotes.
            val guid = it["GUID"].toString()
            responseListener?.invoke(guid)
        } ?: run {
            AppUtils.writeLog("VIU_ApiRequests", "aramaKaydet() onResponse(): null")
            responseListener?.invoke(null)
        }
    }
}
