/*
 * Judges an add response by whether ApiRequests.getObjectList yields at least one Etkinlik from
 * the "EtkinlikListe" array. No error message is passed.
 */
package com.tl.okyanusiletisim.core.api

import android.content.Context
import com.google.gson.JsonObject
import com.tl.okyanusiletisim.core.models.Etkinlik

/**
 * Etkinlik ekleme yanıtını işler (etkinlikEkle)
 */
internal class EtkinlikEkleCallback(
    private val context: Context?,
    private val responseListener: (Boolean) -> Unit
) : (JsonObject?) -> Unit {
    override fun invoke(json: JsonObject?) {
        // A -1 or any other non-array result fails the safe cast and so counts as false, like an
        // empty array.
        val etkinlikListe =
            ApiRequests.getObjectList(json, "EtkinlikListe", Array<Etkinlik>::class.java, context, null) as? Array<Etkinlik>
        if (etkinlikListe != null && etkinlikListe.isNotEmpty()) {
            responseListener(true)
        } else {
            responseListener(false)
        }
    }
}
