/*
 * Reports whether saving attendance succeeded: true only when the reply holds a non-empty Yoklama
 * array. A null reply or a missing array gives false. A thrown exception, such as from a Yoklama
 * value that is not an array, is logged and also gives false.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils

internal class YoklamaEkleCallback(private val responseListener: (b: Boolean) -> Unit) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        response?.let {
            try {
                val yoklamaJsonArray = it.getAsJsonArray("Yoklama")
                if (yoklamaJsonArray != null && yoklamaJsonArray.size() > 0) responseListener(true)
                else responseListener(false)
            } catch (e: Exception) {
                AppUtils.writeEx("VIU_ApiRequests", "yoklamaEkle() onResponse() ex:", e)
                responseListener(false)
            }
        } ?: responseListener(false)
    }
}
