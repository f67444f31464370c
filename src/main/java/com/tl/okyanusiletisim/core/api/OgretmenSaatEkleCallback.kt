/*
 * Reports whether adding teacher hours succeeded. The result is true only when the reply holds a
 * non-empty RandevuOgretmenSaat array. A null reply, a missing or empty array, or a thrown
 * exception all give false.
 */
package com.tl.okyanusiletisim.core.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quavatra.techlib.utils.AppUtils

internal class OgretmenSaatEkleCallback(private val responseListener: (Boolean?) -> Unit) : (JsonObject?) -> Unit {
    override fun invoke(jobj: JsonObject?) {
        if (jobj != null) {
            try {
                // A value under this key that is present but not an array makes the cast throw;
                // the catch below turns that into false.
                val jarr = jobj["RandevuOgretmenSaat"] as JsonArray?
                if (jarr != null && jarr.size() > 0)
                    responseListener(true)
                else
                    responseListener(false)
            } catch (ex: Exception) {
                AppUtils.writeEx("VIU_ApiRequests", "ogretmenSaatEkle() onResponse() ex:", ex)
                responseListener(false)
            }
        } else
            responseListener(false)
    }
}
