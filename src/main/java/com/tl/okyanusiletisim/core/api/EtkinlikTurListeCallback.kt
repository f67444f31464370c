/*
 * Reads the "EtkinlikTur" array of the response into EtkinlikTur objects through
 * ApiRequests.getObjectList, passing the caller's context and errMsg, and reports them to the
 * listener.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.EtkinlikTur

/**
 * Etkinlik türü listesi yanıtını işler (etkinlikTurListe)
 */
internal class EtkinlikTurListeCallback(
    private val context: Context?,
    private val errMsg: String?,
    private val responseListener: (Array<EtkinlikTur>?) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(json: JsonObject?) {
        val list =
            ApiRequests.getObjectList(
                json,
                "EtkinlikTur",
                Array<EtkinlikTur>::class.java,
                context,
                errMsg
            )
        // A -1 result maps to an empty array. Any other result that is not an Array<EtkinlikTur>
        // reaches the listener as null.
        if (list == -1) {
            responseListener(arrayOf<EtkinlikTur>())
        } else
            responseListener(list as? Array<EtkinlikTur>)
    }
}
